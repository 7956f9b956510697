package com.synetec.omnidriver.aidl.magcard;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Events of a magnetic card search: a card was swiped, with its tracks in a Bundle, or
 * the search failed with an error code. Calls are one-way.
 */
public interface OnSearchListener extends IInterface {
    /**
     * Default implementation for OnSearchListener.
     */
    class Default implements OnSearchListener {

        /**
         * Every method here does nothing and returns null where it returns a value; asBinder
         * also returns null.
         */
        @Override
        public void onCardSwipe(Bundle tracks) throws RemoteException {
        }

        @Override
        public void onFail(int error) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements OnSearchListener {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.synetec.omnidriver.aidl.magcard.OnSearchListener interface,
         * generating a proxy if needed. A binder of this process is returned as is.
         */
        public static OnSearchListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OnSearchListener))) {
                return ((OnSearchListener) iin);
            }
            return new OnSearchListener.Stub.Proxy(obj);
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
            // One-way calls: arguments are read in the order the Proxy wrote them, and no reply
            // is written.
            switch (code) {
                case TRANSACTION_onCardSwipe: {
                    Bundle tracks = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    this.onCardSwipe(tracks);
                    return true;
                }
                case TRANSACTION_onFail: {
                    int error = data.readInt();
                    this.onFail(error);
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
        static final int TRANSACTION_onCardSwipe = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFail = (IBinder.FIRST_CALL_TRANSACTION + 1);

        private static class Proxy implements OnSearchListener {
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
            public void onCardSwipe(Bundle tracks) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, tracks, 0);
                    mRemote.transact(TRANSACTION_onCardSwipe, _data, null, IBinder.FLAG_ONEWAY);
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
        }
    }

    void onCardSwipe(Bundle tracks) throws RemoteException;

    void onFail(int error) throws RemoteException;

    /**
     * The descriptor String of this interface
     */
    java.lang.String DESCRIPTOR = "com.synetec.omnidriver.aidl.magcard.OnSearchListener";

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
