/*
 * Carries scan outcomes to a listener across binder as one-way calls. Stub.asInterface turns a
 * binder into a listener. In another process that listener is a Proxy, which packs each call into
 * a parcel holding the interface token and then the arguments, and sends it under a fixed
 * transaction code. The receiving Stub's onTransact checks the token, unpacks the arguments in the
 * same order and calls the matching method. A scan result travels as a nullable object through the
 * _Parcel helpers, which both sides use so that flag and payload line up.
 */
package com.synetec.omnidriver.aidl.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Outcomes of a scan: a result, an error code, a timeout or a cancel. Calls are one-way.
 */
public interface OnScanListener extends IInterface {
    /**
     * Default implementation for OnScanListener.
     */
    class Default implements OnScanListener {

        /**
         * Every method here does nothing and returns null where it returns a value; asBinder
         * also returns null.
         */
        @Override
        public void onSuccess(ScanResult result) throws RemoteException {
        }

        @Override
        public void onFail(int error) throws RemoteException {
        }

        @Override
        public void onTimeout() throws RemoteException {
        }

        @Override
        public void onCancel() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements OnScanListener {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds
            // it and a caller in the same process gets this object directly rather than a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.synetec.omnidriver.aidl.scanner.OnScanListener interface,
         * generating a proxy if needed. A binder of this process is returned as is.
         */
        public static OnScanListener asInterface(IBinder obj) {
            // A null binder gives a null listener rather than a Proxy around nothing.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a local object of another type registered under this
            // descriptor from being cast; such a binder falls through to a Proxy.
            if (((iin != null) && (iin instanceof OnScanListener))) {
                return ((OnScanListener) iin);
            }
            return new OnScanListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Only for application call codes: the token the Proxy wrote first must match
            // DESCRIPTOR, or enforceInterface throws and nothing is dispatched.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // A query for the interface name is answered with DESCRIPTOR in the reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            // One-way calls: arguments are read in the order the Proxy wrote them, and no reply
            // is written.
            switch (code) {
                case TRANSACTION_onSuccess: {
                    // A flag of 0 yields null, so onSuccess can receive a null result.
                    ScanResult result = _Parcel.readTypedObject(data, ScanResult.CREATOR);
                    this.onSuccess(result);
                    return true;
                }
                case TRANSACTION_onFail: {
                    int error = data.readInt();
                    this.onFail(error);
                    return true;
                }
                case TRANSACTION_onTimeout: {
                    this.onTimeout();
                    return true;
                }
                case TRANSACTION_onCancel: {
                    this.onCancel();
                    return true;
                }
                // Any other code is left to Binder's own handling.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The wire protocol: new methods belong at the end.
         */
        static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * With FIRST_CALL_TRANSACTION equal to 1, onSuccess is code 1 and these are codes 2 to 4;
         * sender and receiver must use the same numbers, or a call lands on the wrong method.
         */
        static final int TRANSACTION_onFail = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onTimeout = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onCancel = (IBinder.FIRST_CALL_TRANSACTION + 3);

        private static class Proxy implements OnScanListener {
            /**
             * The remote binder every call is sent through; asBinder also returns it.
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
            public void onSuccess(ScanResult result) throws RemoteException {
                // The parcel comes from Android's pool and goes back in finally, even when
                // transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    // The token goes first because the Stub's enforceInterface reads it before any
                    // argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes int 1 then the result, or a lone 0 for null; ScanResult writes
                    // nothing of its own, so a non-null result is just the 1.
                    _Parcel.writeTypedObject(_data, result, 0);
                    // With FLAG_ONEWAY and a null reply parcel, transact does not wait for the
                    // listener to run and nothing comes back.
                    mRemote.transact(TRANSACTION_onSuccess, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onFail(int error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(error);
                    mRemote.transact(TRANSACTION_onFail, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onTimeout() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onTimeout, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onCancel, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    void onSuccess(ScanResult result) throws RemoteException;

    void onFail(int error) throws RemoteException;

    void onTimeout() throws RemoteException;

    void onCancel() throws RemoteException;

    /**
     * The descriptor String of this interface
     */
    java.lang.String DESCRIPTOR = "com.synetec.omnidriver.aidl.scanner.OnScanListener";

    /**
     * Nullable Parcelable encoding shared by both sides: an int 1 followed by the object, or a
     * lone int 0 for null.
     */
    class _Parcel {
        private static <T> T readTypedObject(
                Parcel parcel,
                Parcelable.Creator<T> c) {
            // Any nonzero flag counts as present; the payload is then read with the given creator
            // from the current position.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        /**
         * Callers here pass 0 as parcelableFlags, which is handed on to the object's
         * writeToParcel.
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
