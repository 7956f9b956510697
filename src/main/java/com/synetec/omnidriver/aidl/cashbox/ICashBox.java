/*
 * Defines a Binder IPC interface for driving a cash box: opening it by default or by index,
 * toggling a control key, setting a volume, and asking whether a box is open. Callers get an
 * ICashBox from Stub.asInterface. In-process this is the service object itself; across processes
 * it is a Proxy that writes the interface token and arguments into a Parcel and sends them under a
 * numbered transaction code. On the service side Stub.onTransact checks the token, reads the
 * arguments in the same order, calls the abstract method and writes the result back. Both sides
 * encode nullable Parcelables with _Parcel as a presence int followed by the object. The argument
 * order, reply order and transaction codes must match on client and service.
 */
package com.synetec.omnidriver.aidl.cashbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.synetec.omnidriver.aidl.type.BooleanWrapper;
import com.synetec.omnidriver.aidl.type.ResultWrapper;

/**
 * Interface to access Cash Box
 */
public interface ICashBox extends IInterface {
    /**
     * Default implementation for ICashBox.
     */
    class Default implements ICashBox {


        /**
         * All Default methods do nothing and return null, so a caller using Default must treat a
         * null ResultWrapper as no result.
         */
        @Override
        public ResultWrapper openBox() throws RemoteException {
            return null;
        }


        @Override
        public ResultWrapper setCtrlKeyEnabled(boolean enabled) throws RemoteException {
            return null;
        }


        @Override
        public ResultWrapper setVol(int vol) throws RemoteException {
            return null;
        }


        @Override
        public ResultWrapper openBox2(int index) throws RemoteException {
            return null;
        }


        @Override
        public ResultWrapper isOpened(int index, BooleanWrapper opened) throws RemoteException {
            return null;
        }

        /**
         * Returns null because a Default is not backed by any Binder object.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements ICashBox {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Attaching under DESCRIPTOR makes queryLocalInterface on this binder return this
            // object, which lets asInterface skip the Proxy for in-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.synetec.omnidriver.aidl.cashbox.ICashBox interface,
         * generating a proxy if needed.
         */
        public static ICashBox asInterface(IBinder obj) {
            // A null binder gives a null interface, not a Proxy wrapping null.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface is non-null only for a binder in this process attached with the
            // same descriptor; otherwise every call has to be marshalled through a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICashBox))) {
                return ((ICashBox) iin);
            }
            return new ICashBox.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches an incoming transaction by code: it reads the arguments the Proxy wrote, runs
         * the matching abstract method, then writes the no-exception header, the result and any
         * out wrapper into reply. Returning true tells Binder the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Only user call codes carry the token the Proxy writes first; enforceInterface
            // consumes it and throws if it names a different interface, so a call meant for
            // another interface with the same code is refused.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // A descriptor query is answered with DESCRIPTOR and needs no token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            switch (code) {
                case TRANSACTION_openBox: {
                    ResultWrapper _result = this.openBox();
                    // writeNoException has to come before the payload because the Proxy calls
                    // readException before it reads the result.
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;


                }
                case TRANSACTION_setCtrlKeyEnabled: {
                    // The boolean arrives as an int; any nonzero value counts as true, which
                    // matches the Proxy's 1/0 encoding.
                    boolean enabled = (0 != data.readInt());
                    ResultWrapper _result = this.setCtrlKeyEnabled(enabled);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;


                }
                case TRANSACTION_setVol: {
                    int vol = data.readInt();
                    ResultWrapper _result = this.setVol(vol);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;


                }
                case TRANSACTION_openBox2: {
                    int index = data.readInt();
                    ResultWrapper _result = this.openBox2(index);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;


                }
                case TRANSACTION_isOpened: {
                    int index = data.readInt();
                    // No value for the out wrapper is received, so a fresh BooleanWrapper is
                    // filled by the service method and written after the result, the order in
                    // which the Proxy reads them.
                    BooleanWrapper _arg1 = new BooleanWrapper();
                    ResultWrapper _result = this.isOpened(index, _arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply, _arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;


                }
                // Codes not listed here go to Binder's own handling, which covers system codes and
                // reports other codes as unhandled.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION; for example, isOpened is
         * FIRST_CALL_TRANSACTION + 4. Adding or reordering methods shifts the codes, and a client
         * built with the old numbers then calls the wrong method.
         */
        static final int TRANSACTION_openBox = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setCtrlKeyEnabled = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setVol = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_openBox2 = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_isOpened = (IBinder.FIRST_CALL_TRANSACTION + 4);


        private static class Proxy implements ICashBox {
            /**
             * Every call on this Proxy is sent through this remote binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }


            @Override
            public ResultWrapper openBox() throws RemoteException {
                // Both Parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking two-way call: the thread waits until the
                    // service has filled _reply.
                    mRemote.transact(TRANSACTION_openBox, _data, _reply, 0);
                    // Rethrows an exception that the service wrote in place of the no-exception
                    // header, before any result is read.
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public ResultWrapper setCtrlKeyEnabled(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is sent as 1 and false as 0.
                    _data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(TRANSACTION_setCtrlKeyEnabled, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public ResultWrapper setVol(int vol) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(vol);
                    mRemote.transact(TRANSACTION_setVol, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public ResultWrapper openBox2(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    mRemote.transact(TRANSACTION_openBox2, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public ResultWrapper isOpened(int index, BooleanWrapper opened) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    mRemote.transact(TRANSACTION_isOpened, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // A zero marker means no wrapper was sent, and opened keeps its prior
                    // contents. A nonzero marker requires opened to be non-null.
                    if ((0 != _reply.readInt())) {
                        opened.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }


    ResultWrapper openBox() throws RemoteException;


    ResultWrapper setCtrlKeyEnabled(boolean enabled) throws RemoteException;


    ResultWrapper setVol(int vol) throws RemoteException;


    ResultWrapper openBox2(int index) throws RemoteException;


    /**
     * Over IPC the current contents of opened are not sent. It is only overwritten when the reply
     * carries a value.
     */
    ResultWrapper isOpened(int index, BooleanWrapper opened) throws RemoteException;

    /**
     * The descriptor String of this interface
     */
    java.lang.String DESCRIPTOR = "com.synetec.omnidriver.aidl.cashbox.ICashBox";


    /**
     * Writes a nullable Parcelable as 1 followed by its fields, or as 0 alone, and reads the same
     * layout back, so a null written here reads back as null.
     */
    class _Parcel {
        private static <T> T readTypedObject(
                Parcel parcel,
                Parcelable.Creator<T> c) {
            // Any nonzero marker counts as present, though writeTypedObject only ever writes 1.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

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
