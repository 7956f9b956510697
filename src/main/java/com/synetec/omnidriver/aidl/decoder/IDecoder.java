/*
 * Defines a Binder IPC interface for a decoding service: starting and ending use for a code type,
 * listing supported decoders, setting and reading per-code-type properties, decoding a byte buffer
 * with a timeout into text, and reading the current code type and decode info. Stub.asInterface
 * returns the in-process object or a Proxy. The Proxy marshals the interface token and arguments
 * into a Parcel under a transaction code, and Stub.onTransact checks the token, reads the
 * arguments, calls the abstract method and writes the reply. Each method returns a ResultWrapper;
 * other outputs come back through IntWrapper or StringWrapper out-parameters. The Proxy overwrites
 * these in place only when the reply marks them present. _Parcel gives both sides the same
 * presence-int encoding for nullable Parcelables.
 */
package com.synetec.omnidriver.aidl.decoder;

import android.os.IInterface;
import android.os.RemoteException;

import com.synetec.omnidriver.aidl.type.IntWrapper;
import com.synetec.omnidriver.aidl.type.ResultWrapper;
import com.synetec.omnidriver.aidl.type.StringWrapper;

/**
 * Interface to access Decoder Service
 */
public interface IDecoder extends IInterface {
    /**
     * Default implementation for IDecoder.
     */
    class Default implements IDecoder {


        /**
         * Every Default method returns null without doing anything, so callers using Default must
         * handle a null ResultWrapper.
         */
        @Override
        public ResultWrapper init(int codeType) throws RemoteException {
            return null;
        }


        @Override
        public ResultWrapper exit() throws RemoteException {
            return null;
        }


        @Override
        public ResultWrapper getSupportedDecoder(IntWrapper dos) throws RemoteException {
            return null;
        }


        @Override
        public ResultWrapper setDecodeProperty(int codeType, int propid, int val) throws RemoteException {
            return null;
        }


        @Override
        public ResultWrapper getDecodeProperty(int codeType, int propid, IntWrapper val) throws RemoteException {
            return null;
        }


        @Override
        public ResultWrapper decode(byte[] data, int offset, int timeoutMS, StringWrapper codeText) throws RemoteException {
            return null;
        }


        @Override
        public ResultWrapper getCodeType(IntWrapper codeType) throws RemoteException {
            return null;
        }


        @Override
        public ResultWrapper getDecodeInfo(StringWrapper info) throws RemoteException {
            return null;
        }

        /**
         * Returns null because a Default has no Binder object behind it.
         */
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IDecoder {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Attaching under DESCRIPTOR lets queryLocalInterface hand back this object, so
            // in-process callers skip marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.synetec.omnidriver.aidl.decoder.IDecoder interface,
         * generating a proxy if needed.
         */
        public static IDecoder asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a Proxy around null.
            if ((obj == null)) {
                return null;
            }
            // A local object attached with this descriptor is returned directly; any other binder,
            // including one from another process, gets wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDecoder))) {
                return ((IDecoder) iin);
            }
            return new IDecoder.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Serves one incoming call. It reads the arguments in the order the Proxy wrote them,
         * calls the matching method, and replies with the no-exception header, the nullable result
         * and then any out wrapper, which is the order in which the Proxy reads the reply.
         */
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // User call codes start with the token the Proxy wrote; enforceInterface consumes it
            // and throws when it names another interface, so later reads start at the first
            // argument.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // A descriptor query is answered with DESCRIPTOR and carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            switch (code) {
                case TRANSACTION_init: {
                    // codeType is the only argument, read as one int.
                    int codeType = data.readInt();
                    ResultWrapper _result = this.init(codeType);
                    // The no-exception header has to precede the result because the Proxy's
                    // readException consumes it first.
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;


                }
                case TRANSACTION_exit: {
                    ResultWrapper _result = this.exit();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;


                }
                case TRANSACTION_getSupportedDecoder: {
                    // dos is out-only, so the service starts from a new IntWrapper and the
                    // client's value is never seen here.
                    IntWrapper _arg0 = new IntWrapper();
                    ResultWrapper _result = this.getSupportedDecoder(_arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    // The out wrapper is written after the result; a null would be sent as a zero
                    // marker and leave the client's wrapper untouched.
                    _Parcel.writeTypedObject(reply, _arg0, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;


                }
                case TRANSACTION_setDecodeProperty: {
                    // The three ints are read in the order the Proxy writes them: codeType,
                    // propid, val. Swapping any two here or there silently mixes up the values.
                    int codeType = data.readInt();
                    int propid = data.readInt();
                    int val = data.readInt();
                    ResultWrapper _result = this.setDecodeProperty(codeType, propid, val);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;


                }
                case TRANSACTION_getDecodeProperty: {
                    int codeType = data.readInt();
                    int propid = data.readInt();
                    // Only codeType and propid are received; the value goes back through this
                    // fresh IntWrapper.
                    IntWrapper _arg2 = new IntWrapper();
                    ResultWrapper _result = this.getDecodeProperty(codeType, propid, _arg2);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply, _arg2, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;


                }
                case TRANSACTION_decode: {
                    // createByteArray reads a length-prefixed array, so a null array sent by the
                    // client (length -1) arrives as null. The name data2 avoids clashing with the
                    // Parcel named data.
                    byte[] data2 = data.createByteArray();
                    // offset and timeoutMS are passed to decode unchanged; nothing here checks
                    // offset against the array length.
                    int offset = data.readInt();
                    int timeoutMS = data.readInt();
                    // The decoded text comes back through this new StringWrapper, written after
                    // the result.
                    StringWrapper _arg3 = new StringWrapper();
                    ResultWrapper _result = this.decode(data2, offset, timeoutMS, _arg3);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    // The result is written first and the text second, matching the Proxy's reads.
                    _Parcel.writeTypedObject(reply, _arg3, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;


                }
                // Both getCodeType and getDecodeInfo take no input and fill a fresh wrapper for
                // the reply.
                case TRANSACTION_getCodeType: {
                    IntWrapper _arg0 = new IntWrapper();
                    ResultWrapper _result = this.getCodeType(_arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply, _arg0, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;


                }
                case TRANSACTION_getDecodeInfo: {
                    StringWrapper _arg0 = new StringWrapper();
                    ResultWrapper _result = this.getDecodeInfo(_arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply, _arg0, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;


                }
                // Unlisted codes fall back to Binder's handling of system codes; any other code is
                // reported as not handled.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position; for example, decode is
         * FIRST_CALL_TRANSACTION + 5. Client and service must use the same numbering or calls
         * reach the wrong method.
         */
        static final int TRANSACTION_init = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_exit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getSupportedDecoder = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setDecodeProperty = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getDecodeProperty = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_decode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getCodeType = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getDecodeInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);


        private static class Proxy implements IDecoder {
            /**
             * The binder every Proxy call is sent through.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }


            @Override
            public ResultWrapper init(int codeType) throws RemoteException {
                // Parcels are taken from a pool and always returned in finally, even when the call
                // throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(codeType);
                    // Flags 0 make the call block until the service has written _reply.
                    mRemote.transact(TRANSACTION_init, _data, _reply, 0);
                    // Rethrows any exception the service wrote in place of the no-exception
                    // header.
                    _reply.readException();
                    // A zero marker gives a null ResultWrapper, so callers must null-check it.
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public ResultWrapper exit() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_exit, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public ResultWrapper getSupportedDecoder(IntWrapper dos) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, because dos is out-only and its current contents
                    // never reach the service.
                    mRemote.transact(TRANSACTION_getSupportedDecoder, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // The marker after the result says whether an IntWrapper was returned. On
                    // zero, dos keeps its old value. On nonzero, dos must be non-null or
                    // readFromParcel fails.
                    if ((0 != _reply.readInt())) {
                        dos.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public ResultWrapper setDecodeProperty(int codeType, int propid, int val) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the same order that onTransact reads them.
                    _data.writeInt(codeType);
                    _data.writeInt(propid);
                    _data.writeInt(val);
                    mRemote.transact(TRANSACTION_setDecodeProperty, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public ResultWrapper getDecodeProperty(int codeType, int propid, IntWrapper val) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(codeType);
                    _data.writeInt(propid);
                    mRemote.transact(TRANSACTION_getDecodeProperty, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // val is updated in place only if the reply marks a wrapper as present.
                    if ((0 != _reply.readInt())) {
                        val.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public ResultWrapper decode(byte[] data, int offset, int timeoutMS, StringWrapper codeText) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // All of data is copied into the Parcel on every call, whatever offset is.
                    // Its size therefore counts against the binder transaction buffer.
                    _data.writeByteArray(data);
                    // offset is sent as is, and nothing here checks it against data's length.
                    _data.writeInt(offset);
                    _data.writeInt(timeoutMS);
                    mRemote.transact(TRANSACTION_decode, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // codeText is overwritten only when the reply carries a StringWrapper; with a
                    // zero marker the caller's old text stays.
                    if ((0 != _reply.readInt())) {
                        codeText.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public ResultWrapper getCodeType(IntWrapper codeType) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCodeType, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // codeType is filled from the reply only when the marker is nonzero.
                    if ((0 != _reply.readInt())) {
                        codeType.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public ResultWrapper getDecodeInfo(StringWrapper info) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDecodeInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // info is updated only when the reply carries a StringWrapper.
                    if ((0 != _reply.readInt())) {
                        info.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }


    ResultWrapper init(int codeType) throws RemoteException;


    ResultWrapper exit() throws RemoteException;


    /**
     * dos is an out-parameter: the Proxy never sends its contents and fills it from the reply.
     */
    ResultWrapper getSupportedDecoder(IntWrapper dos) throws RemoteException;


    ResultWrapper setDecodeProperty(int codeType, int propid, int val) throws RemoteException;


    /**
     * val is an out-parameter and is filled from the reply; codeType and propid are the inputs.
     */
    ResultWrapper getDecodeProperty(int codeType, int propid, IntWrapper val) throws RemoteException;


    ResultWrapper decode(byte[] data, int offset, int timeoutMS, StringWrapper codeText) throws RemoteException;

    /**
     * return current decoded Code Type
     */
    ResultWrapper getCodeType(IntWrapper codeType) throws RemoteException;

    ResultWrapper getDecodeInfo(StringWrapper info) throws RemoteException;

    /**
     * The descriptor String of this interface
     */
    java.lang.String DESCRIPTOR = "com.synetec.omnidriver.aidl.decoder.IDecoder";


    /**
     * Helpers that write a nullable Parcelable as a 1 plus its fields, or as 0 alone, and read
     * that layout back.
     */
    class _Parcel {
        private static <T> T readTypedObject(
                android.os.Parcel parcel,
                android.os.Parcelable.Creator<T> c) {
            // Any nonzero marker counts as present; on zero nothing more is read for this value.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        private static <T extends android.os.Parcelable> void writeTypedObject(
                android.os.Parcel parcel, T value, int parcelableFlags) {
            // Passing PARCELABLE_WRITE_RETURN_VALUE as the flags tells the object it is being
            // written as a reply value.
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }

    }


}
