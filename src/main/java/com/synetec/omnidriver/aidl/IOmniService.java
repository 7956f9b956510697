package com.synetec.omnidriver.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Interface of the driver service: hands out the binder of each device it drives.
 */
public interface IOmniService extends IInterface {
    /**
     * Default implementation for IOmniService.
     */
    class Default implements IOmniService {

        /**
         * Every method here does nothing and returns null where it returns a value; asBinder
         * also returns null.
         */
        @Override
        public IBinder getPrinter(Bundle bundle) throws RemoteException {
            return null;
        }

        @Override
        public IBinder getCashBox(Bundle bundle) throws RemoteException {
            return null;
        }

        @Override
        public void destroy() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IOmniService {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.synetec.omnidriver.aidl.IOmniService interface,
         * generating a proxy if needed. A binder of this process is returned as is.
         */
        public static IOmniService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IOmniService))) {
                return ((IOmniService) iin);
            }
            return new IOmniService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            // Arguments are read in the order the Proxy wrote them; the reply is the exception
            // header, then the result, then each out value in parameter order.
            switch (code) {
                case TRANSACTION_getPrinter: {
                    Bundle bundle = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    IBinder _result = this.getPrinter(bundle);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_getCashBox: {
                    Bundle bundle = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    IBinder _result = this.getCashBox(bundle);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_destroy: {
                    this.destroy();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The wire protocol: new methods belong at the end.
         */
        static final int TRANSACTION_getPrinter = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getCashBox = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_destroy = (IBinder.FIRST_CALL_TRANSACTION + 2);

        private static class Proxy implements IOmniService {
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
            public IBinder getPrinter(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, bundle, 0);
                    mRemote.transact(TRANSACTION_getPrinter, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getCashBox(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, bundle, 0);
                    mRemote.transact(TRANSACTION_getCashBox, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void destroy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_destroy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The printer's binder (an IPrinter), or null when this device has no printer.
     */
    IBinder getPrinter(Bundle bundle) throws RemoteException;

    /**
     * The cash box's binder (an ICashBox), or null when this device has none.
     */
    IBinder getCashBox(Bundle bundle) throws RemoteException;

    /**
     * Tells the service this client is done; it releases what the client opened.
     */
    void destroy() throws RemoteException;

    /**
     * The descriptor String of this interface
     */
    java.lang.String DESCRIPTOR = "com.synetec.omnidriver.aidl.IOmniService";

    /**
     * Nullable Parcelable encoding shared by both sides: an int 1 followed by the object, or a
     * lone int 0 for null.
     */
    class _Parcel {
        private static <T> T readTypedObject(
                Parcel parcel,
                Parcelable.Creator<T> c) {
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
