/*
 * Defines a binder IPC contract for LED control with nine calls: open by port, close, turn one LED
 * on or off by an int id, ask whether a physical LED exists, and get or set an enabled flag and a
 * color mode for simulated LEDs. Every call returns a ResultWrapper. Stub.asInterface hands
 * same-process callers the service's Stub and wraps any other binder in a Proxy that marshals each
 * call into a numbered transaction. Stub.onTransact undoes that marshaling and calls the concrete
 * method. The three queries return their value through a caller-supplied wrapper that is filled
 * from the reply, next to the ResultWrapper.
 */
package com.synetec.omnidriver.aidl.led;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.synetec.omnidriver.aidl.type.BooleanWrapper;
import com.synetec.omnidriver.aidl.type.IntWrapper;
import com.synetec.omnidriver.aidl.type.ResultWrapper;

public interface ILed extends IInterface {
	/**
	 * Local-side IPC implementation stub class.
	 */
	public abstract static class Stub extends Binder implements ILed {
		/**
		 * Holds only the remote binder. Each method makes one synchronous transact with flags 0
		 * and uses pooled parcels that its finally block recycles, even if the call throws.
		 */
		private static class Proxy implements ILed {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			@Override
			public ResultWrapper closeDevice() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					// Interface token that enforceInterface checks in onTransact. A different
					// descriptor makes the service reject the call.
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_closeDevice, _data, _reply, 0);
					// Reads the status header the stub wrote first, and rethrows a service-side
					// exception before any result is parsed.
					_reply.readException();
					// A 0 marker in the reply produces a null ResultWrapper, so callers must check
					// for null.
					return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public ResultWrapper getSimulateLedColorMode(IntWrapper mode) throws RemoteException {
				// Nothing of mode is sent to the service. The object is only filled in from the
				// reply.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_getSimulateLedColorMode, _data, _reply, 0);
					_reply.readException();
					ResultWrapper _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
					// The stub writes its new IntWrapper with marker 1, so mode is overwritten
					// from the reply. With marker 0 it would keep whatever the caller had set.
					if (_reply.readInt() != 0) {
						mode.readFromParcel(_reply);
					}
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public ResultWrapper hasPhysicalLed(BooleanWrapper result) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_hasPhysicalLed, _data, _reply, 0);
					_reply.readException();
					// The reply holds the result's marker and fields, then the BooleanWrapper's
					// marker and fields, in the same order onTransact writes them.
					ResultWrapper _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
					if (_reply.readInt() != 0) {
						// The caller's wrapper is updated in place, so a null argument here would
						// fail once the reply carries marker 1.
						result.readFromParcel(_reply);
					}
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public ResultWrapper isSimulateLedEnabled(BooleanWrapper enabled) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_isSimulateLedEnabled, _data, _reply, 0);
					_reply.readException();
					ResultWrapper _result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
					if (_reply.readInt() != 0) {
						// Fills the caller's enabled wrapper from the reply in the same way
						// hasPhysicalLed fills its argument.
						enabled.readFromParcel(_reply);
					}
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public ResultWrapper openDevice(int port) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(port);
					this.mRemote.transact(TRANSACTION_openDevice, _data, _reply, 0);
					_reply.readException();
					return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public ResultWrapper setSimulateLedColorMode(int mode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(mode);
					this.mRemote.transact(TRANSACTION_setSimulateLedColorMode, _data, _reply, 0);
					_reply.readException();
					return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public ResultWrapper setSimulateLedEnabled(boolean enabled) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The boolean travels as an int: true becomes 1 and false becomes 0.
					// onTransact reads any non-zero value back as true.
					_data.writeInt(enabled ? 1 : 0);
					this.mRemote.transact(TRANSACTION_setSimulateLedEnabled, _data, _reply, 0);
					_reply.readException();
					return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public ResultWrapper turnOff(int led) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(led);
					this.mRemote.transact(TRANSACTION_turnOff, _data, _reply, 0);
					_reply.readException();
					return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public ResultWrapper turnOn(int led) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(led);
					this.mRemote.transact(TRANSACTION_turnOn, _data, _reply, 0);
					_reply.readException();
					return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * One code per method, from 1 (IBinder.FIRST_CALL_TRANSACTION) to 9. Proxy and onTransact
		 * must use the same number for each method, and no two methods may share one.
		 */
		static final int TRANSACTION_closeDevice = 2;
		static final int TRANSACTION_getSimulateLedColorMode = 8;
		static final int TRANSACTION_hasPhysicalLed = 5;
		static final int TRANSACTION_isSimulateLedEnabled = 6;
		static final int TRANSACTION_openDevice = 1;
		static final int TRANSACTION_setSimulateLedColorMode = 9;
		static final int TRANSACTION_setSimulateLedEnabled = 7;
		static final int TRANSACTION_turnOff = 4;
		static final int TRANSACTION_turnOn = 3;

		public Stub() {
			super();
			// Registers this object under DESCRIPTOR so that asInterface can find it through
			// queryLocalInterface when the caller is in the same process.
			attachInterface(this, DESCRIPTOR);
		}

		public static ILed asInterface(IBinder obj) {
			if (obj == null) {
				// A null binder yields null rather than a Proxy around nothing.
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// Falls back to a Proxy whenever the local lookup finds nothing or finds an object
			// that is not an ILed.
			if (iin == null || !(iin instanceof ILed)) {
				return new Proxy(obj);
			}
			return (ILed) iin;
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Only user call codes carry the interface token. System codes such as
			// INTERFACE_TRANSACTION lie above LAST_CALL_TRANSACTION and skip the check.
			if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
				data.enforceInterface(DESCRIPTOR);
			}
			// Shared by every case below, and each case assigns it before writing the reply.
			ResultWrapper _result;
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				// openDevice, turnOn, turnOff and setSimulateLedColorMode each read one int, call
				// the method, then write the no-exception header followed by the nullable result.
				case TRANSACTION_openDevice:
					_result = openDevice(data.readInt());
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_closeDevice:
					_result = closeDevice();
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_turnOn:
					_result = turnOn(data.readInt());
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_turnOff:
					_result = turnOff(data.readInt());
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_hasPhysicalLed:
					// Declared inside this case, but its scope is the whole switch block. The
					// isSimulateLedEnabled case below reuses the variable without declaring it, so
					// moving this declaration would break that case.
					BooleanWrapper booleanWrapper = new BooleanWrapper();
					_result = hasPhysicalLed(booleanWrapper);
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					// The out value goes after the result, which is the order the proxy reads the
					// reply.
					_Parcel.writeTypedObject(reply, booleanWrapper, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_isSimulateLedEnabled:
					booleanWrapper = new BooleanWrapper();
					_result = isSimulateLedEnabled(booleanWrapper);
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					_Parcel.writeTypedObject(reply, booleanWrapper, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_setSimulateLedEnabled:
					// Any non-zero int counts as true. The proxy sends 1 or 0.
					_result = setSimulateLedEnabled(data.readInt() != 0);
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_getSimulateLedColorMode:
					// A new IntWrapper holds the color mode that getSimulateLedColorMode produces.
					// It is written after the result with marker 1.
					IntWrapper intWrapper = new IntWrapper();
					_result = getSimulateLedColorMode(intWrapper);
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					_Parcel.writeTypedObject(reply, intWrapper, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_setSimulateLedColorMode:
					_result = setSimulateLedColorMode(data.readInt());
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				default:
					// Codes not listed here fall through to Binder's own handling.
					return super.onTransact(code, data, reply, flags);
			}
		}
	}

	/**
	 * Helpers for reading and writing nullable Parcelable objects.
	 */
	class _Parcel {
		/**
		 * A non-zero marker means the object's fields follow and the creator rebuilds the object.
		 * Zero means the sender wrote null.
		 */
		private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
			if (parcel.readInt() != 0) {
				return c.createFromParcel(parcel);
			}
			return null;
		}

		/**
		 * Example: a non-null value is written as 1 plus its fields, and null as a single 0, which
		 * is the layout readTypedObject expects.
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
	 * All nine calls return null without acting, and asBinder returns null too.
	 */
	static class Default implements ILed {
		@Override
		public ResultWrapper openDevice(int port) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper closeDevice() throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper turnOn(int led) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper turnOff(int led) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper hasPhysicalLed(BooleanWrapper result) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper isSimulateLedEnabled(BooleanWrapper enabled) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper setSimulateLedEnabled(boolean enabled) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper getSimulateLedColorMode(IntWrapper mode) throws RemoteException {
			return null;
		}

		@Override
		public ResultWrapper setSimulateLedColorMode(int mode) throws RemoteException {
			return null;
		}

		public android.os.IBinder asBinder() {
			return null;
		}
	}

	/**
	 * Used as the interface token on every proxy call and enforced by onTransact, so client and
	 * service must agree on this exact string.
	 */
	public static final String DESCRIPTOR = "com.synetec.omnidriver.aidl.led.ILed";

	ResultWrapper closeDevice() throws RemoteException;

	ResultWrapper getSimulateLedColorMode(IntWrapper mode) throws RemoteException;

	ResultWrapper hasPhysicalLed(BooleanWrapper result) throws RemoteException;

	ResultWrapper isSimulateLedEnabled(BooleanWrapper enabled) throws RemoteException;

	ResultWrapper openDevice(int port) throws RemoteException;

	ResultWrapper setSimulateLedColorMode(int mode) throws RemoteException;

	ResultWrapper setSimulateLedEnabled(boolean enabled) throws RemoteException;

	ResultWrapper turnOff(int led) throws RemoteException;

	ResultWrapper turnOn(int led) throws RemoteException;
}
