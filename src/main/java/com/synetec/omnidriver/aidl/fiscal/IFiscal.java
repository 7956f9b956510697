/*
 * Defines a binder IPC contract for a fiscal device with six calls: open by port, close, power up,
 * power down, write bytes and read bytes. Each call returns a ResultWrapper. Stub.asInterface
 * gives a caller in the same process the service's own Stub. Any other caller gets a Proxy that
 * packs the arguments into a Parcel, sends them as a numbered transaction and unpacks the reply.
 * Stub.onTransact on the service side reads the fields in the same order, calls the concrete
 * method and writes the reply. Both sides share the _Parcel null-marker format for parcelable
 * values.
 */
package com.synetec.omnidriver.aidl.fiscal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.synetec.omnidriver.aidl.type.BytesWrapper;
import com.synetec.omnidriver.aidl.type.ResultWrapper;

public interface IFiscal extends IInterface {
	/**
	 * Local-side IPC implementation stub class.
	 */
	public abstract static class Stub extends Binder implements IFiscal {
		/**
		 * Client half of the channel. Its only state is the remote binder, and each call is a
		 * synchronous round trip because transact gets flags 0 rather than FLAG_ONEWAY.
		 */
		private static class Proxy implements IFiscal {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return IFiscal.DESCRIPTOR;
			}

			public ResultWrapper openDevice(int port) throws RemoteException {
				// Both parcels come from the platform pool and go back to it in the finally block,
				// so they are released even when transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					// onTransact checks this token with enforceInterface, and a call whose
					// descriptor does not match is rejected there.
					_data.writeInterfaceToken(IFiscal.DESCRIPTOR);
					_data.writeInt(port);
					this.mRemote.transact(Stub.TRANSACTION_openDevice, _data, _reply, 0);
					// Rethrows any exception the service recorded in the reply. It must come
					// before the result is read, because the stub writes its no-exception header
					// ahead of the result.
					_reply.readException();
					// A leading 0 in the reply yields null, so callers must allow for a null
					// ResultWrapper.
					return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public ResultWrapper closeDevice() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(IFiscal.DESCRIPTOR);
					this.mRemote.transact(Stub.TRANSACTION_closeDevice, _data, _reply, 0);
					_reply.readException();
					return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public ResultWrapper powerUp() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(IFiscal.DESCRIPTOR);
					this.mRemote.transact(Stub.TRANSACTION_powerUp, _data, _reply, 0);
					_reply.readException();
					return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public ResultWrapper powerDown() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(IFiscal.DESCRIPTOR);
					this.mRemote.transact(Stub.TRANSACTION_powerDown, _data, _reply, 0);
					_reply.readException();
					return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public ResultWrapper writeData(byte[] data) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(IFiscal.DESCRIPTOR);
					// writeByteArray stores the length and then the contents. A null array goes
					// out as length -1, and the stub's createByteArray turns that back into null.
					_data.writeByteArray(data);
					this.mRemote.transact(Stub.TRANSACTION_writeData, _data, _reply, 0);
					_reply.readException();
					return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public ResultWrapper readData(int byteCount, BytesWrapper bytes) throws RemoteException {
				// Only byteCount is sent to the service. The bytes argument is an out parameter
				// that is filled from the reply and never written into _data.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(IFiscal.DESCRIPTOR);
					_data.writeInt(byteCount);
					this.mRemote.transact(Stub.TRANSACTION_readData, _data, _reply, 0);
					_reply.readException();
					ResultWrapper _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
					// The stub here always writes a freshly built BytesWrapper, so this marker is
					// 1 and the wrapper's fields follow the result. A 0 marker would leave the
					// caller's object unchanged.
					if (_reply.readInt() != 0) {
						bytes.readFromParcel(_reply);
					}
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Each method has its own code, and Proxy and onTransact must use the same number for it.
		 * The codes run from 1, which is IBinder.FIRST_CALL_TRANSACTION, up to 6.
		 */
		static final int TRANSACTION_closeDevice = 2;
		static final int TRANSACTION_openDevice = 1;
		static final int TRANSACTION_powerDown = 4;
		static final int TRANSACTION_powerUp = 3;
		static final int TRANSACTION_readData = 6;
		static final int TRANSACTION_writeData = 5;

		public Stub() {
			super();
			// Registers this object under DESCRIPTOR, so that queryLocalInterface in asInterface
			// can return it directly to callers in the same process.
			attachInterface(this, IFiscal.DESCRIPTOR);
		}

		public static IFiscal asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A local Stub is returned as is and calls skip parceling entirely. A remote binder,
			// or one registered as another type, is wrapped in a Proxy.
			IInterface iin = obj.queryLocalInterface(IFiscal.DESCRIPTOR);
			if (iin == null || !(iin instanceof IFiscal)) {
				return new Proxy(obj);
			}
			return (IFiscal) iin;
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Only user call codes carry the interface token. System codes such as
			// INTERFACE_TRANSACTION fall outside this range and arrive without one.
			if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
				data.enforceInterface(IFiscal.DESCRIPTOR);
			}

			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(IFiscal.DESCRIPTOR);
					return true;
				case TRANSACTION_openDevice: {
					ResultWrapper result = this.openDevice(data.readInt());
					// The no-exception header goes first to match the proxy, which calls
					// readException before reading the result.
					reply.writeNoException();
					// PARCELABLE_WRITE_RETURN_VALUE tells the wrapper it is being written as a
					// method's return value.
					_Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				case TRANSACTION_closeDevice: {
					ResultWrapper result = this.closeDevice();
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				case TRANSACTION_powerUp: {
					ResultWrapper result = this.powerUp();
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				case TRANSACTION_powerDown: {
					ResultWrapper result = this.powerDown();
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				case TRANSACTION_writeData: {
					ResultWrapper result = this.writeData(data.createByteArray());
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				case TRANSACTION_readData: {
					int byteCount = data.readInt();
					// A new wrapper stands in for the caller's out parameter. The implementation
					// fills it, and it is written after the result, in the order the proxy reads.
					BytesWrapper bytesWrapper = new BytesWrapper();
					ResultWrapper result = this.readData(byteCount, bytesWrapper);
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					_Parcel.writeTypedObject(reply, bytesWrapper, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				default:
					// Codes not handled here go to Binder's own handling.
					return super.onTransact(code, data, reply, flags);
			}
		}
	}

	/**
	 * Helpers for reading and writing nullable Parcelable objects.
	 */
	class _Parcel {
		/**
		 * Example: a reply holding 0 yields null. A reply holding 1 has the object's fields next,
		 * and the creator rebuilds the object from them.
		 */
		private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
			if (parcel.readInt() != 0) {
				return c.createFromParcel(parcel);
			}
			return null;
		}

		/**
		 * A non-null value is written as 1 followed by its fields, and null as a single 0.
		 * readTypedObject reverses this.
		 */
		private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T val, int parcelableFlags) {
			if (val != null) {
				parcel.writeInt(1);
				val.writeToParcel(parcel, parcelableFlags);
				return;
			}
			parcel.writeInt(0);
		}
	}

	/**
	 * Every call returns null without doing anything, and asBinder also returns null, so no binder
	 * stands behind this object.
	 */
	static class Default implements IFiscal {
		@Override
		public ResultWrapper openDevice(int port) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper closeDevice() throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper powerUp() throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper powerDown() throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper writeData(byte[] data) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper readData(int byteCount, BytesWrapper bytes) throws RemoteException {
			return null;
		}

		public android.os.IBinder asBinder() {
			return null;
		}
	}

	/**
	 * Every proxy call writes this string as the interface token and onTransact enforces it, so
	 * both processes must build with the same value.
	 */
	public static final String DESCRIPTOR = "com.synetec.omnidriver.aidl.fiscal.IFiscal";

	ResultWrapper closeDevice() throws RemoteException;

	ResultWrapper openDevice(int port) throws RemoteException;

	ResultWrapper powerDown() throws RemoteException;

	ResultWrapper powerUp() throws RemoteException;

	ResultWrapper readData(int byteCount, BytesWrapper bytes) throws RemoteException;

	ResultWrapper writeData(byte[] data) throws RemoteException;
}
