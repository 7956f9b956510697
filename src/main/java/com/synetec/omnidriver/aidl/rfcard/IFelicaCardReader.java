/*
 * Carries FeliCa card reader calls across a Binder connection. A caller gets an IFelicaCardReader
 * from Stub.asInterface: it is the service object itself when that object is in the same process,
 * and otherwise a Proxy wrapping the IBinder. The Proxy writes DESCRIPTOR and each argument into a
 * Parcel and sends it under a fixed transaction code. Stub.onTransact reads the arguments back in
 * the same order, calls the subclass implementation and writes the reply. Results and the returned
 * bytes pass through _Parcel, which puts a 1 or 0 presence marker before each nullable object, so
 * both sides must read and write in matching order.
 */
package com.synetec.omnidriver.aidl.rfcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.synetec.omnidriver.aidl.type.BytesWrapper;
import com.synetec.omnidriver.aidl.type.ResultWrapper;

public interface IFelicaCardReader extends IInterface{
    /**
     * Interface token written first into every call Parcel and checked by Stub.onTransact. Both
     * ends must use the same string, or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "com.synetec.omnidriver.aidl.rfcard.IFelicaCardReader";

    //region IFelicaCardReader 声明

    ResultWrapper setParamConfig(int type, int value) throws RemoteException;

    /**
     * exchangeData
     * @param data 用户指定数据
     * @param rbytes 接收返回的数据
     * @return 原返回值
     * @throws RemoteException
     */
    ResultWrapper exchangeData(int type, byte[]data, BytesWrapper rbytes) throws RemoteException;

    /**
     * The listener crosses as a live binder that the service side can invoke. The call itself
     * still blocks until the ResultWrapper reply arrives, because the Proxy transacts with flag 0.
     */
    ResultWrapper exchangeDataAsync(int type, byte[]data, FelicaExchangeListener listener) throws RemoteException;
    //endregion

    class Default implements IFelicaCardReader {
        /**
         * Every method here, asBinder included, returns null, so a caller holding a Default gets
         * neither result objects nor a binder.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public ResultWrapper exchangeData(int type, byte[] data, BytesWrapper rbytes) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper exchangeDataAsync(int type, byte[] data, FelicaExchangeListener listener) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper setParamConfig(int type, int value) throws RemoteException {
            return null;
        }
    }

    /**
     * Service side of the interface: a subclass supplies the three card methods. The constructor
     * registers the object under DESCRIPTOR, so queryLocalInterface finds it in-process.
     */
    abstract class Stub extends Binder implements IFelicaCardReader {
        /**
         * These codes identify each method on the wire. A peer using different numbers would
         * dispatch a call to the wrong method.
         */
        static final int TRANSACTION_setParamConfig = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_exchangeData = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_exchangeDataAsync = (IBinder.FIRST_CALL_TRANSACTION + 2);


        /**
         * A null binder yields null. A local match skips parceling entirely, and anything else is
         * wrapped in a Proxy.
         */
        public static IFelicaCardReader asInterface(IBinder obj) {
            if(obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if(iin != null && iin instanceof IFelicaCardReader) {
                return (IFelicaCardReader) iin;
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
            // Only user call codes carry the interface token. System codes such as
            // INTERFACE_TRANSACTION are dispatched without it.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            ResultWrapper result;
            switch (code) {
                case INTERFACE_TRANSACTION:{
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setParamConfig:{
                    int type = data.readInt();
                    int value = data.readInt();
                    result = setParamConfig(type,value);
                    reply.writeNoException();
                    // The no-exception header must come before the result, because the Proxy's
                    // readException consumes it first.
                    _Parcel.writeTypedObject(reply, result,Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_exchangeData:{
                    int type = data.readInt();
                    byte[] src_data = data.createByteArray();
                    // The implementation fills this fresh, never-null wrapper, so the reply always
                    // holds the result and then marker 1 followed by the bytes.
                    BytesWrapper rbytes = new BytesWrapper();
                    result = exchangeData(type,src_data, rbytes);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply, rbytes, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_exchangeDataAsync: {
                    int type = data.readInt();
                    byte[] src_data = data.createByteArray();
                    // A null binder sent by the Proxy arrives here as a null listener.
                    FelicaExchangeListener felicaExchangeListener= FelicaExchangeListener.Stub.asInterface(data.readStrongBinder());
                    result = exchangeDataAsync(type, src_data, felicaExchangeListener);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                default:
                    // Codes not matched above go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }



        private static class Proxy implements IFelicaCardReader{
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
            public ResultWrapper setParamConfig(int type, int value) throws RemoteException {
                // Pooled parcels are recycled in finally, so they go back even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(value);
                    mRemote.transact(TRANSACTION_setParamConfig, _data, _reply, 0);
                    // Rethrows any exception the service wrote in place of the no-exception
                    // header.
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper exchangeData(int type, byte[] data, BytesWrapper rbytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeByteArray(data);
                    mRemote.transact(TRANSACTION_exchangeData, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // Read only after the result, matching the Stub's write order. The caller's
                    // rbytes is filled in place, so it must be non-null whenever the marker is
                    // nonzero.
                    if(_reply.readInt() != 0){
                        rbytes.readFromParcel(_reply);
                    }
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultWrapper exchangeDataAsync(int type, byte[] data, FelicaExchangeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultWrapper result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeByteArray(data);
                    // A null listener is written as a null binder.
                    _data.writeStrongInterface(listener);
                    mRemote.transact(TRANSACTION_exchangeDataAsync, _data, _reply, 0);
                    _reply.readException();
                    result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
        }
    }

    class _Parcel {
        /**
         * Reads the marker first: 0 gives null without touching the creator, and any other value
         * builds the object from the following bytes.
         */
        private static <T> T readTypedObject(Parcel in, Parcelable.Creator<T> c) {
            if(in.readInt() != 0) {
                return c.createFromParcel(in);
            } else {
                return null;
            }
        }

        /**
         * Writes 1 and then the object, or only 0 for null, which is the layout readTypedObject
         * expects.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel out, T value, int parcelableFlags) {
            if(value != null) {
                out.writeInt(1);
                value.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }
    }

}
