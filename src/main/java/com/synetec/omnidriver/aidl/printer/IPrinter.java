/*
 * Defines the binder protocol for a line printer service, together with its service and client
 * ends. A caller turns a binder into an IPrinter through Stub.asInterface. That returns the local
 * object when the binder lives in the same process, or wraps a remote binder in a Proxy. Each
 * Proxy method writes the interface token and its arguments, makes a blocking transact with a
 * fixed code, then reads the exception header and a nullable ResultWrapper. On the service side,
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the subclass's
 * method and writes the reply. The nested _Parcel class supplies the null-flag encoding that both
 * ends share, so the codes, argument order and encoding must change on both sides together.
 */
package com.synetec.omnidriver.aidl.printer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.synetec.omnidriver.aidl.type.IntWrapper;
import com.synetec.omnidriver.aidl.type.ResultWrapper;

/**
 * Interface to access the line printer: text, images, feeds and cuts are added to a page,
 * then startPrint prints the page and reports through the listener.
 */
public interface IPrinter extends IInterface {
    /**
     * Default implementation for IPrinter.
     */
    class Default implements IPrinter {

        /**
         * Every method here does nothing and returns null where it returns a value; asBinder
         * also returns null.
         */
        @Override
        public ResultWrapper openDevice(int mode) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper closeDevice() throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper getStatus(IntWrapper status) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper setGray(int level) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper setFormat(int key, int value) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper setFormat2(Bundle format) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper addText(String text, int align) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper addImage(byte[] image, int align, int offset) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper feedLine(int lines) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper feedPixel(int pixels) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper cutPaper() throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper startPrint(OnPrintListener listener) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IPrinter {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in the same
            // process return it, so asInterface hands out the object itself instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.synetec.omnidriver.aidl.printer.IPrinter interface,
         * generating a proxy if needed. A binder of this process is returned as is.
         */
        public static IPrinter asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the object attached by the Stub constructor only when
            // the binder is local; for a binder from another process it returns null and the code
            // falls through to a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a local object registered under the same descriptor but
            // of another type from being cast.
            if (((iin != null) && (iin instanceof IPrinter))) {
                return ((IPrinter) iin);
            }
            // A new Proxy is built on each call with no caching, so two calls on one binder give
            // two proxies that share the same remote.
            return new IPrinter.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it returns itself for sending across processes.
            return this;
        }

        /**
         * Returns true for every code handled below; unknown codes go to Binder, which handles
         * system codes and returns false for the rest.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Only call codes carry the token written by the Proxy's writeInterfaceToken; system
            // codes such as INTERFACE_TRANSACTION do not, so checking them would fail. A token
            // mismatch makes enforceInterface throw before any argument is read.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers a descriptor query with the same string the token check uses.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            // Arguments are read in the order the Proxy wrote them; the reply is the exception
            // header, then the result, then each out value in parameter order.
            switch (code) {
                case TRANSACTION_openDevice: {
                    int mode = data.readInt();
                    ResultWrapper _result = this.openDevice(mode);
                    reply.writeNoException();
                    // A null result from the subclass is written as a lone 0, which the Proxy
                    // reads back as null; otherwise a 1 is written followed by the object's
                    // fields.
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_closeDevice: {
                    ResultWrapper _result = this.closeDevice();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getStatus: {
                    // The client's status object is never sent, because the Proxy writes no bytes
                    // for it. The service fills this fresh one, and it travels back after the
                    // result.
                    IntWrapper status = new IntWrapper();
                    ResultWrapper _result = this.getStatus(status);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    // status is never null here, so the flag is always 1, and the Proxy's readInt
                    // at its flag check sees a non-zero value.
                    _Parcel.writeTypedObject(reply, status, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setGray: {
                    int level = data.readInt();
                    ResultWrapper _result = this.setGray(level);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setFormat: {
                    int key = data.readInt();
                    int value = data.readInt();
                    ResultWrapper _result = this.setFormat(key, value);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setFormat2: {
                    // A 0 flag gives a null Bundle, which is passed on to setFormat2 unchanged.
                    Bundle format = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    ResultWrapper _result = this.setFormat2(format);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_addText: {
                    java.lang.String text = data.readString();
                    int align = data.readInt();
                    ResultWrapper _result = this.addText(text, align);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_addImage: {
                    // The length prefix written by writeByteArray decides the array size; a null
                    // array sent by the client arrives as null.
                    byte[] image = data.createByteArray();
                    int align = data.readInt();
                    int offset = data.readInt();
                    ResultWrapper _result = this.addImage(image, align, offset);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_feedLine: {
                    int lines = data.readInt();
                    ResultWrapper _result = this.feedLine(lines);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_feedPixel: {
                    int pixels = data.readInt();
                    ResultWrapper _result = this.feedPixel(pixels);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_cutPaper: {
                    ResultWrapper _result = this.cutPaper();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_startPrint: {
                    // A listener binder from another process becomes an OnPrintListener Proxy
                    // whose calls are one-way; a binder from this process returns the listener
                    // object itself; a null binder gives null.
                    OnPrintListener listener = OnPrintListener.Stub.asInterface(data.readStrongBinder());
                    ResultWrapper _result = this.startPrint(listener);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                default: {
                    // Covers system codes and any code above TRANSACTION_startPrint.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The wire protocol: new methods belong at the end.
         */
        static final int TRANSACTION_openDevice = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * Each value is all that selects a method on the receiving side. Inserting a code in the
         * middle would shift later ones, for example startPrint from FIRST_CALL_TRANSACTION + 11
         * to + 12, and onTransact on a peer using the old list would dispatch it to the wrong
         * case.
         */
        static final int TRANSACTION_closeDevice = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setGray = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setFormat = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setFormat2 = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_addText = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_addImage = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_feedLine = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_feedPixel = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_cutPaper = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_startPrint = (IBinder.FIRST_CALL_TRANSACTION + 11);

        /**
         * Client side: each method marshals its arguments, transacts with flags 0 so the call
         * blocks until the service replies, then unmarshals the reply.
         */
        private static class Proxy implements IPrinter {
            /**
             * Set once by the constructor; every method sends through this binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returning the remote binder means passing this proxy into another call sends the
                // original binder, not a new one.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                // Answered locally, without a transaction.
                return DESCRIPTOR;
            }

            @Override
            public ResultWrapper openDevice(int mode) throws RemoteException {
                // Both parcels come from the pool, and the finally block returns them even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    // The token must come first, because onTransact checks it before reading
                    // arguments.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    // Flag 0 makes this a two-way call, so _reply holds the service's answer once
                    // it returns.
                    mRemote.transact(TRANSACTION_openDevice, _data, _reply, 0);
                    // Rethrows an exception the service wrote, or consumes the no-exception
                    // header; it must come before the result is read, or the header would be taken
                    // for the null flag.
                    _reply.readException();
                    // Yields null when the service returned null.
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper closeDevice() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token.
                    mRemote.transact(TRANSACTION_closeDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper getStatus(IntWrapper status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // status is out-only: nothing from the caller's object is written before the
                    // call.
                    mRemote.transact(TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // The flag follows the result in the reply. When it is non-zero, the service's
                    // value is read into the caller's own object, so status must not be null.
                    if ((0 != _reply.readInt())) {
                        status.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper setGray(int level) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The level is sent as is; the proxy imposes no range.
                    _data.writeInt(level);
                    mRemote.transact(TRANSACTION_setGray, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper setFormat(int key, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // key then value, the same order the Stub reads them with two readInt calls.
                    _data.writeInt(key);
                    _data.writeInt(value);
                    mRemote.transact(TRANSACTION_setFormat, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper setFormat2(Bundle format) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 because this is an argument, not a return value; a null Bundle is
                    // sent as a lone 0.
                    _Parcel.writeTypedObject(_data, format, 0);
                    mRemote.transact(TRANSACTION_setFormat2, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper addText(String text, int align) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, and the Stub's readString then yields null.
                    _data.writeString(text);
                    _data.writeInt(align);
                    mRemote.transact(TRANSACTION_addText, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper addImage(byte[] image, int align, int offset) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a length and the bytes, with null encoded so the Stub's
                    // createByteArray returns null.
                    _data.writeByteArray(image);
                    _data.writeInt(align);
                    // offset follows align; swapping the two writes would swap their meaning on
                    // the service side.
                    _data.writeInt(offset);
                    mRemote.transact(TRANSACTION_addImage, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper feedLine(int lines) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent unchecked, so zero or negative counts reach the service as given.
                    _data.writeInt(lines);
                    mRemote.transact(TRANSACTION_feedLine, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper feedPixel(int pixels) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent unchecked, like feedLine's count.
                    _data.writeInt(pixels);
                    mRemote.transact(TRANSACTION_feedPixel, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper cutPaper() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the service acts on the code alone.
                    mRemote.transact(TRANSACTION_cutPaper, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper startPrint(OnPrintListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the listener's binder, or a null binder for a null listener, so the
                    // service can call the listener back through its own Proxy.
                    _data.writeStrongInterface(listener);
                    mRemote.transact(TRANSACTION_startPrint, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    ResultWrapper openDevice(int mode) throws RemoteException;

    ResultWrapper closeDevice() throws RemoteException;

    /**
     * On return, status holds the value the service wrote; its contents on entry are ignored.
     */
    ResultWrapper getStatus(IntWrapper status) throws RemoteException;

    ResultWrapper setGray(int level) throws RemoteException;

    /**
     * The pair travels as two ints, key first.
     */
    ResultWrapper setFormat(int key, int value) throws RemoteException;

    /**
     * Sets the text format from KeyConst.PRINTER_* keys (sizes and scales).
     */
    ResultWrapper setFormat2(Bundle format) throws RemoteException;

    ResultWrapper addText(String text, int align) throws RemoteException;

    /**
     * image is an encoded picture (PNG), align 0 left, 1 centre, 2 right; offset moves it
     * right by that many dots.
     */
    ResultWrapper addImage(byte[] image, int align, int offset) throws RemoteException;

    /**
     * Counts text lines, while feedPixel counts dots.
     */
    ResultWrapper feedLine(int lines) throws RemoteException;

    ResultWrapper feedPixel(int pixels) throws RemoteException;

    ResultWrapper cutPaper() throws RemoteException;

    /**
     * The returned ResultWrapper arrives in the reply; the print outcome comes later through the
     * listener's one-way onFinish or onFail.
     */
    ResultWrapper startPrint(OnPrintListener listener) throws RemoteException;

    /**
     * The descriptor String of this interface
     */
    java.lang.String DESCRIPTOR = "com.synetec.omnidriver.aidl.printer.IPrinter";

    /**
     * Nullable Parcelable encoding shared by both sides: an int 1 followed by the object, or a
     * lone int 0 for null.
     */
    class _Parcel {
        /**
         * Reads the flag int and, if it is non-zero, lets the creator read the object; a parcel
         * holding [0] yields null and consumes one int.
         */
        private static <T> T readTypedObject(
                Parcel parcel,
                Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        /**
         * Writes 1 then the object's fields, or a lone 0 for null, matching readTypedObject; value
         * is not touched when null.
         */
        private static <T extends Parcelable> void writeTypedObject(
                Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
