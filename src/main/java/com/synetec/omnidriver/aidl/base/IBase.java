/*
 * Defines the binder contract between a client and the service that drives the base. It covers
 * opening and closing, binders for the base's port and Ethernet, status and version queries, the
 * list of supported devices, and Wi-Fi, pairing and connect calls that take a listener. A client
 * passes the service's binder to Stub.asInterface. In the same process that returns the service's
 * own Stub; otherwise it returns a Proxy that writes each call into a Parcel and transacts it. On
 * the service side, Stub.onTransact reads the call by its code, runs the implementation, and
 * writes back the exception header, the result and any out values. Both sides share DESCRIPTOR,
 * the transaction numbers and the _Parcel null marker, so the order in which the Proxy writes must
 * match the order in which onTransact reads.
 */
package com.synetec.omnidriver.aidl.base;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.synetec.omnidriver.aidl.type.IntWrapper;
import com.synetec.omnidriver.aidl.type.ResultWrapper;
import com.synetec.omnidriver.aidl.type.StringWrapper;

import java.util.List;

/**
 * Interface to access the base the terminal stands on, and its pairing
 */
public interface IBase extends IInterface {
    /**
     * Default implementation for IBase.
     */
    class Default implements IBase {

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
        public IBinder getBasePort(Bundle bundle) throws RemoteException {
            return null;
        }

        @Override
        public IBinder getBaseEthernet(Bundle bundle) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper getBaseStatus(IntWrapper status) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper getVersion(int type, StringWrapper version) throws RemoteException {
            return null;
        }

        @Override
        public List<String> getSupportDevices() throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper connectWifi(String ssid, String password, OnBaseListener listener) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper callPairActivity() throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper pairBase(OnBaseListener listener) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper unpairBase(OnBaseListener listener) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper connect(String mac, OnBaseListener listener) throws RemoteException {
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
    abstract class Stub extends Binder implements IBase {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor makes queryLocalInterface(DESCRIPTOR) on this binder
            // return this object, which is what lets asInterface hand back the stub itself instead
            // of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.synetec.omnidriver.aidl.base.IBase interface,
         * generating a proxy if needed. A binder of this process is returned as is.
         */
        public static IBase asInterface(IBinder obj) {
            // A null binder gives a null interface rather than a Proxy that would fail on its
            // first call.
            if ((obj == null)) {
                return null;
            }
            // The lookup is non-null only for a binder of this process that attached the same
            // descriptor; a binder from another process yields null and falls through to the
            // Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBase))) {
                return ((IBase) iin);
            }
            // A new Proxy is built on every call; it holds only the binder, so two proxies over
            // the same binder reach the same service object.
            return new IBase.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs in the service for each incoming transaction; a true return means the code was
         * handled and the reply is complete.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Only call transactions carry the interface token; enforceInterface throws a
            // SecurityException when the token the Proxy wrote is not this DESCRIPTOR.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // This system code asks for the descriptor, so the reply holds only the string,
                // with no exception header.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            // Arguments are read in the order the Proxy wrote them; the reply is the exception
            // header, then the result, then each out value in parameter order.
            switch (code) {
                case TRANSACTION_openDevice: {
                    // A plain int carries no null marker, so the Proxy's writeInt at openDevice is
                    // the whole argument.
                    int mode = data.readInt();
                    ResultWrapper _result = this.openDevice(mode);
                    reply.writeNoException();
                    // A null result goes out as a lone 0, which the Proxy's readTypedObject turns
                    // back into null.
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_closeDevice: {
                    ResultWrapper _result = this.closeDevice();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getBasePort: {
                    // The Bundle is null when the Proxy wrote the 0 marker, and it reaches
                    // getBasePort as null.
                    Bundle bundle = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    IBinder _result = this.getBasePort(bundle);
                    reply.writeNoException();
                    // A null binder is written as such; the Proxy's readStrongBinder then returns
                    // null, which is how "no port" reaches the client.
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_getBaseEthernet: {
                    Bundle bundle = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    IBinder _result = this.getBaseEthernet(bundle);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_getBaseStatus: {
                    // status is an out value: nothing for it arrives in data, so the service fills
                    // a fresh wrapper, and the caller's object is updated only from the reply.
                    IntWrapper status = new IntWrapper();
                    ResultWrapper _result = this.getBaseStatus(status);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    // The wrapper goes after the result, matching the Proxy, which reads the
                    // result first and then the status marker.
                    _Parcel.writeTypedObject(reply, status, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getVersion: {
                    int type = data.readInt();
                    // version works like status above: a fresh wrapper is filled here and copied
                    // into the caller's object on return; only type crosses in data.
                    StringWrapper version = new StringWrapper();
                    ResultWrapper _result = this.getVersion(type, version);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply, version, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getSupportDevices: {
                    List<String> _result = this.getSupportDevices();
                    reply.writeNoException();
                    // A null list is written as length -1, which createStringArrayList on the
                    // client turns back into null.
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_connectWifi: {
                    // ssid, password and then the listener are read in the same order
                    // connectWifi's Proxy writes them.
                    java.lang.String ssid = data.readString();
                    java.lang.String password = data.readString();
                    // The listener arrives as a binder into the client's process; calls on it
                    // travel back to the client.
                    OnBaseListener listener = OnBaseListener.Stub.asInterface(data.readStrongBinder());
                    ResultWrapper _result = this.connectWifi(ssid, password, listener);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_callPairActivity: {
                    ResultWrapper _result = this.callPairActivity();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_pairBase: {
                    // A null listener binder is passed to pairBase as whatever
                    // OnBaseListener.Stub.asInterface makes of null.
                    OnBaseListener listener = OnBaseListener.Stub.asInterface(data.readStrongBinder());
                    ResultWrapper _result = this.pairBase(listener);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_unpairBase: {
                    OnBaseListener listener = OnBaseListener.Stub.asInterface(data.readStrongBinder());
                    ResultWrapper _result = this.unpairBase(listener);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_connect: {
                    java.lang.String mac = data.readString();
                    // mac is read before the listener, as the Proxy's connect writes them.
                    OnBaseListener listener = OnBaseListener.Stub.asInterface(data.readStrongBinder());
                    ResultWrapper _result = this.connect(mac, listener);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Codes this interface does not know go to Binder.onTransact, which answers the
                // system codes it knows and returns false for the rest.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The wire protocol: new methods belong at the end.
         */
        static final int TRANSACTION_openDevice = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position; with
         * FIRST_CALL_TRANSACTION at 1, connect is 1 + 11 = 12. Client and service must agree on
         * every number, or a call runs the wrong method.
         */
        static final int TRANSACTION_closeDevice = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getBasePort = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getBaseEthernet = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getBaseStatus = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getVersion = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getSupportDevices = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_connectWifi = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_callPairActivity = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_pairBase = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_unpairBase = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_connect = (IBinder.FIRST_CALL_TRANSACTION + 11);

        /**
         * Client side: each method takes two pooled parcels, writes the token and arguments,
         * transacts and waits for the reply, reads the exception header and then the result, and
         * recycles both parcels in finally, even when transact or readException throws.
         */
        private static class Proxy implements IBase {
            /**
             * The binder of the service in the other process; every call goes through it.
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
             * Answered locally, without a transaction.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public ResultWrapper openDevice(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    // The token must come first; onTransact checks it before reading any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    // Flags 0 make this a two-way call, so the thread blocks until the service has
                    // written the reply.
                    mRemote.transact(TRANSACTION_openDevice, _data, _reply, 0);
                    // An exception the service wrote into the reply is rethrown here in the
                    // client, before any result is read.
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    // The result has already been read out of the reply, so nothing touches the
                    // parcels after they go back to the pool.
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
            public IBinder getBasePort(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null bundle is sent as a lone 0, and the service then sees null.
                    _Parcel.writeTypedObject(_data, bundle, 0);
                    mRemote.transact(TRANSACTION_getBasePort, _data, _reply, 0);
                    _reply.readException();
                    // Null here means the service returned no port binder.
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getBaseEthernet(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, bundle, 0);
                    mRemote.transact(TRANSACTION_getBaseEthernet, _data, _reply, 0);
                    _reply.readException();
                    // Null here means the service returned no Ethernet binder.
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper getBaseStatus(IntWrapper status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // status is never written into data; it only travels back in the reply.
                    mRemote.transact(TRANSACTION_getBaseStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // A 0 marker leaves the caller's status untouched. Any other value overwrites
                    // its fields in place, so the caller must pass a non-null wrapper.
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
            public ResultWrapper getVersion(int type, StringWrapper version) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(TRANSACTION_getVersion, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // Same rule as status: on a 0 marker version keeps its old contents; otherwise
                    // it is refilled from the reply and must not be null.
                    if ((0 != _reply.readInt())) {
                        version.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<String> getSupportDevices() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getSupportDevices, _data, _reply, 0);
                    _reply.readException();
                    // A length of -1 from a null list on the service side gives null here, not an
                    // empty list.
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper connectWifi(String ssid, String password, OnBaseListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ssid);
                    _data.writeString(password);
                    // This writes the listener's binder, or a null binder when the listener is
                    // null; the service reads it last, after ssid and password.
                    _data.writeStrongInterface(listener);
                    mRemote.transact(TRANSACTION_connectWifi, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper callPairActivity() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_callPairActivity, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper pairBase(OnBaseListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The listener is the only argument, so pairBase sends the token and one
                    // binder.
                    _data.writeStrongInterface(listener);
                    mRemote.transact(TRANSACTION_pairBase, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper unpairBase(OnBaseListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // As in pairBase, only the token and the listener's binder are sent.
                    _data.writeStrongInterface(listener);
                    mRemote.transact(TRANSACTION_unpairBase, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper connect(String mac, OnBaseListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mac);
                    // mac goes before the listener to match the read order in onTransact.
                    _data.writeStrongInterface(listener);
                    mRemote.transact(TRANSACTION_connect, _data, _reply, 0);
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

    /**
     * mode crosses as a plain int; a null result comes back when the service returns none.
     */
    ResultWrapper openDevice(int mode) throws RemoteException;

    ResultWrapper closeDevice() throws RemoteException;

    /**
     * The binder of the base's serial port, or null when the base has none.
     */
    IBinder getBasePort(Bundle bundle) throws RemoteException;

    IBinder getBaseEthernet(Bundle bundle) throws RemoteException;

    /**
     * status is filled from the reply rather than sent; see the Proxy for when it is left
     * unchanged.
     */
    ResultWrapper getBaseStatus(IntWrapper status) throws RemoteException;

    /**
     * Only type is sent; version is refilled on return when the service writes it back.
     */
    ResultWrapper getVersion(int type, StringWrapper version) throws RemoteException;

    /**
     * Names of the devices the base offers; null when the service lacks this call.
     */
    List<String> getSupportDevices() throws RemoteException;

    /**
     * The listener is passed as a binder, so the service can call back into the caller's process
     * after this call returns.
     */
    ResultWrapper connectWifi(String ssid, String password, OnBaseListener listener) throws RemoteException;

    ResultWrapper callPairActivity() throws RemoteException;

    /**
     * The listener is handed over as a binder, as in connectWifi.
     */
    ResultWrapper pairBase(OnBaseListener listener) throws RemoteException;

    ResultWrapper unpairBase(OnBaseListener listener) throws RemoteException;

    /**
     * mac is sent as a string and may be null; the listener follows as a binder.
     */
    ResultWrapper connect(String mac, OnBaseListener listener) throws RemoteException;

    /**
     * The descriptor String of this interface
     */
    java.lang.String DESCRIPTOR = "com.synetec.omnidriver.aidl.base.IBase";

    /**
     * Nullable Parcelable encoding shared by both sides: an int 1 followed by the object, or a
     * lone int 0 for null.
     */
    class _Parcel {
        private static <T> T readTypedObject(
                Parcel parcel,
                Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                // Any nonzero marker counts as present, not only the 1 that writeTypedObject
                // writes.
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        private static <T extends Parcelable> void writeTypedObject(
                Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                // parcelableFlags is passed through unchanged; the service side uses
                // PARCELABLE_WRITE_RETURN_VALUE, and the Proxy uses 0 for the bundle.
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
