/*
 * Exposes a scanner service over Binder through six calls: init, setConfig, startScan, stopScan,
 * exit and getConfig. Stub.asInterface returns the in-process service object directly, or wraps a
 * remote IBinder in a Proxy. The Proxy writes DESCRIPTOR and then each argument, and sends the
 * Parcel under a fixed transaction code. Stub.onTransact reads the arguments back in the same
 * order and dispatches to the implementation. Bundles and results cross as nullable values behind
 * a 1 or 0 marker from _Parcel, and the scan listener crosses as a live binder. getConfig returns
 * a second value by filling a caller-supplied StringWrapper, and the code enforces no call order
 * among the six methods.
 */
package com.synetec.omnidriver.aidl.scanner;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.synetec.omnidriver.aidl.type.ResultWrapper;
import com.synetec.omnidriver.aidl.type.StringWrapper;

import java.util.ArrayList;
import java.util.List;

public interface IScanner extends IInterface {
    /**
     * Interface token that prefixes every call and is checked by enforceInterface. Both ends must
     * use the identical string.
     */
    String DESCRIPTOR = "com.synetec.omnidriver.aidl.scanner.IScanner";

    /**
     * A null Bundle is sent as marker 0 and reaches the implementation as null.
     */
    ResultWrapper init(Bundle configParams) throws RemoteException;

    ResultWrapper setConfig(Bundle configParams) throws RemoteException;

    /**
     * @param params 扫描的开始参数
     * @return Result code
     * @throws RemoteException
     */
    ResultWrapper startScan(Bundle params, OnScanListener listener) throws RemoteException;

    ResultWrapper stopScan() throws RemoteException;

    ResultWrapper exit() throws RemoteException;

    /**
     * The returned ResultWrapper carries the status, while the requested values come back by
     * filling result in place. The Proxy therefore needs a non-null result whenever the reply
     * marks it present.
     */
    ResultWrapper getConfig(List<String> configParams, StringWrapper result) throws RemoteException;

    /**
     * Returns null for all six calls and for asBinder.
     */
    class Default implements IScanner {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public ResultWrapper exit() throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper getConfig(List<String> configParams, StringWrapper result) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper init(Bundle configParams) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper setConfig(Bundle configParams) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper startScan(Bundle params, OnScanListener listener) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper stopScan() throws RemoteException {
            return null;
        }
    }

    /**
     * Service side of the interface: a subclass implements the six scanner calls. Attaching under
     * DESCRIPTOR lets in-process callers get the object itself.
     */
    abstract class Stub extends Binder implements IScanner  {
        /**
         * Codes run from FIRST_CALL_TRANSACTION + 0 to + 5. Both ends must agree on them, or calls
         * reach the wrong method.
         */
        static final int TRANSACTION_init = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_setConfig = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_startScan = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_stopScan = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_exit = (IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_getConfig=(IBinder.FIRST_CALL_TRANSACTION + 5);

        /**
         * A null binder yields null. A same-process match is returned as is, and a remote one is
         * wrapped in a Proxy.
         */
        public static IScanner asInterface(IBinder obj) {
            if(obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if(iin != null && iin instanceof IScanner) {
                return (IScanner) iin;
            }
            return new Proxy(obj);
        }

        public Stub(){
            this.attachInterface(this,DESCRIPTOR);
        }


        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry the token, so system codes such as INTERFACE_TRANSACTION
            // are not checked.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            ResultWrapper result;
            switch (code){
                // Answers a descriptor query with DESCRIPTOR and skips the token check.
                case INTERFACE_TRANSACTION:{
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_init:{
                    // Reads the presence marker and then the Bundle. Marker 0 passes a null Bundle
                    // to init.
                    Bundle bundle = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    result = init(bundle);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply,result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setConfig:{
                    Bundle bundle = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    result = setConfig(bundle);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply,result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_startScan:{
                    Bundle bundle = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    // A null binder from the Proxy turns into a null listener.
                    OnScanListener listener = OnScanListener.Stub.asInterface(data.readStrongBinder());
                    result = startScan(bundle,listener);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply,result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // stopScan and exit read nothing past the token and reply with only the result.
                case TRANSACTION_stopScan:{
                    result = stopScan();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply,result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_exit:{
                    result = exit();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply,result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getConfig:{
                    // A null list written by the Proxy comes back as null here, since
                    // writeStringList stores length -1 for it.
                    ArrayList<String> params = data.createStringArrayList();
                    // This wrapper is never null. The reply therefore always carries marker 1 and
                    // its contents after the result, and the Proxy relies on that order.
                    StringWrapper results =new StringWrapper();
                    result = getConfig(params,results);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply,result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply,results, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                default:
                    // Unmatched codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }

        }

        private static class Proxy implements IScanner {
            private IBinder mRemote;

            Proxy(IBinder remote){
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor(){
                return DESCRIPTOR;
            }

            @Override
            public ResultWrapper init(Bundle params) throws RemoteException {
                // Parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper result;
                try{
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Arguments are written with flags 0, while the Stub uses
                    // PARCELABLE_WRITE_RETURN_VALUE for replies.
                    _Parcel.writeTypedObject(_data, params, 0);
                    // Flag 0 makes this a blocking call that waits for the reply.
                    mRemote.transact(TRANSACTION_init, _data, _reply,0);
                    // Rethrows an exception recorded by the service instead of the no-exception
                    // header.
                    _reply.readException();
                    result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public ResultWrapper setConfig(Bundle params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper result;
                try{
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, params, 0);
                    mRemote.transact(TRANSACTION_setConfig, _data, _reply,0);
                    _reply.readException();
                    result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public ResultWrapper startScan(Bundle params, OnScanListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper result;
                try{
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, params, 0);
                    // A null listener becomes a null binder, which the Stub turns back into a null
                    // OnScanListener.
                    _data.writeStrongInterface(listener);
                    mRemote.transact(TRANSACTION_startScan, _data, _reply,0);
                    _reply.readException();
                    result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public ResultWrapper stopScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper result;
                try{
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopScan, _data, _reply,0);
                    _reply.readException();
                    result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public ResultWrapper exit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper result;
                try{
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_exit, _data, _reply,0);
                    _reply.readException();
                    result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public ResultWrapper getConfig(List<String> configParams, StringWrapper result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;

                try{
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The Stub reads this with createStringArrayList, so the list must stay
                    // directly after the token.
                    _data.writeStringList(configParams);
                    mRemote.transact(TRANSACTION_getConfig, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // The reply layout is the no-exception header, marker and ResultWrapper, then
                    // marker and StringWrapper, so this read must follow the result. With the Stub
                    // shown the second marker is always 1, and the caller's StringWrapper is
                    // overwritten via readFromParcel.
                    if(_reply.readInt() != 0){
                        result.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }



    /**
     * Presence-marker helpers used by both Stub and Proxy, so that nullable Parcelables are
     * written and read symmetrically.
     */
    class _Parcel{
        /**
         * Marker 0 returns null without calling the creator. Any nonzero marker builds the object
         * from the bytes that follow.
         */
        private static <T> T readTypedObject(Parcel in, Parcelable.Creator<T> c){
            if(in.readInt() != 0){
                return c.createFromParcel(in);
            }else{
                return null;
            }
        }

        /**
         * Writes 1 and then the object's fields, or a lone 0 for null. readTypedObject expects
         * exactly this layout.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel out, T val, int flags){
            if(val != null){
                out.writeInt(1);
                val.writeToParcel(out,flags);
            }else{
                out.writeInt(0);
            }
        }
    }
}
