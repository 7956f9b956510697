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

/**
 * Binder contract for the LED service. The descriptor and the transaction codes are the wire
 * protocol shared by client and service. Calls that take a wrapper use it as an out parameter,
 * filled from the reply.
 */
public interface ILed extends IInterface {
	/**
	 * Local-side IPC implementation stub class.
	 */
	public abstract static class Stub extends Binder implements ILed {
		/**
		 * Client side of the binder. Each call writes the token and its arguments, transacts
		 * synchronously, and decodes the reply in the order the stub wrote it.
		 */
		private static class Proxy implements ILed {
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				this.mRemote = iBinder;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			@Override
			public ResultWrapper closeDevice() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					// The token goes first, because the stub's enforceInterface reads it before
					// any argument.
					obtain.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_closeDevice, obtain, obtain2, 0);
					// Rethrows an exception raised inside the service before any reply data is
					// read.
					obtain2.readException();
					return _Parcel.readTypedObject(obtain2, ResultWrapper.CREATOR);
				} finally {
					// Both parcels are recycled on every path, including when transact or
					// readException throws.
					obtain2.recycle();
					obtain.recycle();
				}
			}

			/**
			 * The mode argument is never sent; it only receives the value from the reply. It must
			 * be non-null when the service returns one, and it stays unchanged if the second
			 * marker is 0.
			 */
			@Override
			public ResultWrapper getSimulateLedColorMode(IntWrapper mode) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_getSimulateLedColorMode, obtain, obtain2, 0);
					obtain2.readException();
					ResultWrapper resultWrapper = _Parcel.readTypedObject(obtain2, ResultWrapper.CREATOR);
					if (obtain2.readInt() != 0) {
						mode.readFromParcel(obtain2);
					}
					return resultWrapper;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			/**
			 * The result argument is filled from the reply, not sent. The same rule as the
			 * color-mode out parameter applies: it must be non-null if the reply carries data.
			 */
			@Override
			public ResultWrapper hasPhysicalLed(BooleanWrapper result) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_hasPhysicalLed, obtain, obtain2, 0);
					obtain2.readException();
					ResultWrapper resultWrapper = _Parcel.readTypedObject(obtain2, ResultWrapper.CREATOR);
					if (obtain2.readInt() != 0) {
						result.readFromParcel(obtain2);
					}
					return resultWrapper;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public ResultWrapper isSimulateLedEnabled(BooleanWrapper enabled) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_isSimulateLedEnabled, obtain, obtain2, 0);
					obtain2.readException();
					ResultWrapper resultWrapper = _Parcel.readTypedObject(obtain2, ResultWrapper.CREATOR);
					if (obtain2.readInt() != 0) {
						enabled.readFromParcel(obtain2);
					}
					return resultWrapper;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public ResultWrapper openDevice(int port) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					obtain.writeInt(port);
					this.mRemote.transact(TRANSACTION_openDevice, obtain, obtain2, 0);
					obtain2.readException();
					return _Parcel.readTypedObject(obtain2, ResultWrapper.CREATOR);
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public ResultWrapper setSimulateLedColorMode(int mode) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					obtain.writeInt(mode);
					this.mRemote.transact(TRANSACTION_setSimulateLedColorMode, obtain, obtain2, 0);
					obtain2.readException();
					return _Parcel.readTypedObject(obtain2, ResultWrapper.CREATOR);
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public ResultWrapper setSimulateLedEnabled(boolean enabled) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					// The boolean travels as an int, 1 or 0. The stub treats any non-zero value as
					// true.
					obtain.writeInt(enabled ? 1 : 0);
					this.mRemote.transact(TRANSACTION_setSimulateLedEnabled, obtain, obtain2, 0);
					obtain2.readException();
					return _Parcel.readTypedObject(obtain2, ResultWrapper.CREATOR);
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public ResultWrapper turnOff(int led) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					obtain.writeInt(led);
					this.mRemote.transact(TRANSACTION_turnOff, obtain, obtain2, 0);
					obtain2.readException();
					return _Parcel.readTypedObject(obtain2, ResultWrapper.CREATOR);
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public ResultWrapper turnOn(int led) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					obtain.writeInt(led);
					this.mRemote.transact(TRANSACTION_turnOn, obtain, obtain2, 0);
					obtain2.readException();
					return _Parcel.readTypedObject(obtain2, ResultWrapper.CREATOR);
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}
		}

		/**
		 * Codes are matched by number on both sides, not by name. Renumbering them, or reusing a
		 * number, breaks peers built against the current values.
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
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * If the binder is local, this returns the object itself, so calls bypass parceling and
		 * wrappers are filled directly. Otherwise it returns a Proxy. A null binder yields null.
		 */
		public static ILed asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
			if (queryLocalInterface == null || !(queryLocalInterface instanceof ILed)) {
				return new Proxy(iBinder);
			}
			return (ILed) queryLocalInterface;
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Only user call codes carry an interface token. INTERFACE_TRANSACTION and other
			// system codes lie outside this range.
			if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
				data.enforceInterface(DESCRIPTOR);
			}
			// Holds the result of whichever call the code selects.
			ResultWrapper openDevice;
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_openDevice /*1*/:
					openDevice = openDevice(data.readInt());
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, openDevice, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_closeDevice /*2*/:
					openDevice = closeDevice();
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, openDevice, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_turnOn /*3*/:
					openDevice = turnOn(data.readInt());
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, openDevice, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_turnOff /*4*/:
					openDevice = turnOff(data.readInt());
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, openDevice, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_hasPhysicalLed /*5*/:
					// The stub always creates the wrapper itself, so the client's copy is never
					// read. The reply carries the result first, then the wrapper, matching the
					// proxy.
					BooleanWrapper booleanWrapper = new BooleanWrapper();
					openDevice = hasPhysicalLed(booleanWrapper);
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, openDevice, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					_Parcel.writeTypedObject(reply, booleanWrapper, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_isSimulateLedEnabled /*6*/:
					booleanWrapper = new BooleanWrapper();
					openDevice = isSimulateLedEnabled(booleanWrapper);
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, openDevice, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					_Parcel.writeTypedObject(reply, booleanWrapper, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_setSimulateLedEnabled /*7*/:
					// Any non-zero int decodes as true.
					openDevice = setSimulateLedEnabled(data.readInt() != 0);
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, openDevice, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_getSimulateLedColorMode /*8*/:
					// A fresh IntWrapper receives the mode. It is written to the reply after the
					// result.
					IntWrapper intWrapper = new IntWrapper();
					openDevice = getSimulateLedColorMode(intWrapper);
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, openDevice, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					_Parcel.writeTypedObject(reply, intWrapper, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_setSimulateLedColorMode /*9*/:
					openDevice = setSimulateLedColorMode(data.readInt());
					reply.writeNoException();
					_Parcel.writeTypedObject(reply, openDevice, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}
	}

	/**
	 * Helpers for reading and writing nullable Parcelable objects.
	 */
	class _Parcel {
		/**
		 * A leading 0 means null. Any other value means the object's fields follow and are read by
		 * the creator.
		 */
		private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
			if (parcel.readInt() != 0) {
				return c.createFromParcel(parcel);
			}
			return null;
		}

		/**
		 * Writes the marker 1 before a present object and 0 for null, so the reader knows whether
		 * fields follow.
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
	 * No-op implementation: every call returns null, asBinder returns null, and out wrappers are
	 * never touched.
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
