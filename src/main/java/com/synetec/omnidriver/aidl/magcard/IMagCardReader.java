/*
 * Binder IPC contract for a magnetic card reader service. A client turns the service binder into
 * an IMagCardReader with Stub.asInterface, and each call on the resulting Proxy writes the
 * interface token and its arguments into a Parcel, sends a blocking transaction tagged with a
 * TRANSACTION_ code, and then reads the exception header and a nullable ResultWrapper. On the
 * service side, Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * method the service implements and writes the result back. searchCard also carries an
 * OnSearchListener binder, through which the service can report swipes or failures with one-way
 * calls. Both sides must agree on the transaction numbering and on the _Parcel encoding.
 */
package com.synetec.omnidriver.aidl.magcard;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.synetec.omnidriver.aidl.type.ResultWrapper;

/**
 * Interface to access the magnetic card reader
 */
public interface IMagCardReader extends IInterface {
    /**
     * Default implementation for IMagCardReader.
     */
    class Default implements IMagCardReader {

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
        public ResultWrapper searchCard(Bundle option, OnSearchListener listener) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper stopSearch() throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper setIndicatorLightControlMode(int mode) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper setIndicatorLightOn() throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper setIndicatorLightOff() throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper setIndicatorLightDisplayStyle(int lightMode, int lightColor) throws RemoteException {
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
    abstract class Stub extends Binder implements IMagCardReader {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object when the caller is in the same process, so those calls skip Parcel
            // marshalling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.synetec.omnidriver.aidl.magcard.IMagCardReader interface,
         * generating a proxy if needed. A binder of this process is returned as is.
         */
        public static IMagCardReader asInterface(IBinder obj) {
            // A null binder gives a null reader rather than a Proxy, so callers must check the
            // result before using it.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test guards against an object registered under the same descriptor
            // string that does not implement this interface; such a binder falls through and is
            // wrapped in a Proxy.
            if (((iin != null) && (iin instanceof IMagCardReader))) {
                return ((IMagCardReader) iin);
            }
            // For a binder from another process, every method call goes through Proxy and blocks
            // until the service replies.
            return new IMagCardReader.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Only user call codes carry the token that Proxy writes first; enforceInterface
            // throws SecurityException when it is missing or names another interface. System codes
            // such as INTERFACE_TRANSACTION skip this check.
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
                case TRANSACTION_openDevice: {
                    int mode = data.readInt();
                    ResultWrapper _result = this.openDevice(mode);
                    // The header must come before the result, because Proxy consumes it with
                    // readException before it reads the ResultWrapper.
                    reply.writeNoException();
                    // A null result goes out as the single int 0 and arrives at the caller as
                    // null; PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is a
                    // return value.
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_closeDevice: {
                    ResultWrapper _result = this.closeDevice();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_searchCard: {
                    // The Bundle comes first and the binder second, matching Proxy.searchCard; a
                    // leading 0 gives a null option.
                    Bundle option = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    // For a listener from another process, asInterface yields an OnSearchListener
                    // Proxy, so the service's calls on it become one-way transactions back to the
                    // client. A null binder gives a null listener.
                    OnSearchListener listener = OnSearchListener.Stub.asInterface(data.readStrongBinder());
                    ResultWrapper _result = this.searchCard(option, listener);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_stopSearch: {
                    ResultWrapper _result = this.stopSearch();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setIndicatorLightControlMode: {
                    int mode = data.readInt();
                    ResultWrapper _result = this.setIndicatorLightControlMode(mode);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setIndicatorLightOn: {
                    ResultWrapper _result = this.setIndicatorLightOn();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setIndicatorLightOff: {
                    ResultWrapper _result = this.setIndicatorLightOff();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setIndicatorLightDisplayStyle: {
                    // Both arguments are plain ints, so reading them in a different order from
                    // Proxy would silently swap mode and colour instead of failing.
                    int lightMode = data.readInt();
                    int lightColor = data.readInt();
                    ResultWrapper _result = this.setIndicatorLightDisplayStyle(lightMode, lightColor);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                default: {
                    // Codes not listed here go to Binder.onTransact, which handles the remaining
                    // system codes and returns false for anything unknown.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The wire protocol: new methods belong at the end.
         */
        static final int TRANSACTION_openDevice = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * Each code is FIRST_CALL_TRANSACTION (1) plus the method's position, so closeDevice is 2
         * and searchCard is 3. If client and service were built with different orders, a call
         * would run the wrong method on the service.
         */
        static final int TRANSACTION_closeDevice = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_searchCard = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_stopSearch = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setIndicatorLightControlMode = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setIndicatorLightOn = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setIndicatorLightOff = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_setIndicatorLightDisplayStyle = (IBinder.FIRST_CALL_TRANSACTION + 7);

        private static class Proxy implements IMagCardReader {
            /**
             * This binder is the only state; each call obtains its own Parcels, so concurrent
             * calls share nothing but this reference.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of IMagCardReader; it returns the same descriptor that Stub checks with
             * enforceInterface.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public ResultWrapper openDevice(int mode) throws RemoteException {
                // Parcels come from a pool and go back to it in the finally block, so they are
                // released even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    // Flag 0 makes this a two-way call: the thread waits until the service's
                    // onTransact returns and the reply is filled.
                    mRemote.transact(TRANSACTION_openDevice, _data, _reply, 0);
                    // If the service wrote an exception instead of the no-exception header,
                    // readException rethrows it here, and no result is read from that reply.
                    _reply.readException();
                    // A result the service wrote as null comes back as null, so callers must check
                    // it.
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
            public ResultWrapper searchCard(Bundle option, OnSearchListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // option is written as a nullable Bundle with flag 0, ahead of the listener,
                    // in the order the Stub reads them.
                    _Parcel.writeTypedObject(_data, option, 0);
                    // writeStrongInterface sends the listener's binder, or a null binder for a
                    // null listener. A listener built on OnSearchListener.Stub lets the service
                    // call back into this process.
                    _data.writeStrongInterface(listener);
                    mRemote.transact(TRANSACTION_searchCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper stopSearch() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopSearch, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper setIndicatorLightControlMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(TRANSACTION_setIndicatorLightControlMode, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper setIndicatorLightOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_setIndicatorLightOn, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper setIndicatorLightOff() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_setIndicatorLightOff, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper setIndicatorLightDisplayStyle(int lightMode, int lightColor) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same int order that Stub reads: lightMode first, then lightColor.
                    _data.writeInt(lightMode);
                    _data.writeInt(lightColor);
                    mRemote.transact(TRANSACTION_setIndicatorLightDisplayStyle, _data, _reply, 0);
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
     * The swipe itself is not in this return value; the service can report it through the
     * listener's onCardSwipe, or a failure through onFail.
     */
    ResultWrapper searchCard(Bundle option, OnSearchListener listener) throws RemoteException;

    ResultWrapper stopSearch() throws RemoteException;

    ResultWrapper setIndicatorLightControlMode(int mode) throws RemoteException;

    ResultWrapper setIndicatorLightOn() throws RemoteException;

    ResultWrapper setIndicatorLightOff() throws RemoteException;

    ResultWrapper setIndicatorLightDisplayStyle(int lightMode, int lightColor) throws RemoteException;

    /**
     * The descriptor String of this interface
     */
    java.lang.String DESCRIPTOR = "com.synetec.omnidriver.aidl.magcard.IMagCardReader";

    /**
     * Nullable Parcelable encoding shared by both sides: an int 1 followed by the object, or a
     * lone int 0 for null.
     */
    class _Parcel {
        /**
         * Although private, these helpers are reachable from Stub and Proxy, because all of them
         * are nested in IMagCardReader.
         */
        private static <T> T readTypedObject(
                Parcel parcel,
                Parcelable.Creator<T> c) {
            // Any nonzero marker counts as present, even though writeTypedObject only ever writes
            // 1.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                // Only the marker int is consumed for null, so the next field is read right after
                // it.
                return null;
            }
        }

        private static <T extends Parcelable> void writeTypedObject(
                Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                // The object's data follows the marker directly, and the reader must use the
                // matching CREATOR, such as Bundle.CREATOR for option or ResultWrapper.CREATOR for
                // results.
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
