/*
 * Defines the Binder contract between a client and a service that drives a contactless (RF) card
 * reader. A client turns an IBinder into an IRFCardReader with Stub.asInterface. If the service
 * lives in the same process, that returns the service object itself; otherwise it returns a Proxy
 * that packs each call into a Parcel behind the DESCRIPTOR token and a transaction code, then
 * sends it through IBinder.transact. On the service side, Stub.onTransact checks the token, reads
 * the arguments in the same order, calls the abstract method a subclass implements, and writes an
 * exception header, the ResultWrapper and any filled output wrapper. Both sides stay aligned only
 * because every nullable Parcelable is preceded by a 1/0 presence flag from the _Parcel helpers.
 */
package com.synetec.omnidriver.aidl.rfcard;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.synetec.omnidriver.aidl.type.BooleanWrapper;
import com.synetec.omnidriver.aidl.type.BytesWrapper;
import com.synetec.omnidriver.aidl.type.IntWrapper;
import com.synetec.omnidriver.aidl.type.ResultWrapper;
import com.synetec.omnidriver.aidl.type.StringWrapper;

/**
 * Most methods return a ResultWrapper and report extra data through a wrapper argument that the
 * service fills in. Across processes that argument is output only: nothing the caller put in it is
 * sent.
 */
public interface IRFCardReader extends IInterface
{
	/**
	 * Both sides write and check this token on every call.
	 */
	String DESCRIPTOR = "com.synetec.omnidriver.aidl.rfcard.IRFCardReader";
	
	/**
	 * No-op implementation in which every method returns null and fills no output wrapper. Callers
	 * must therefore handle a null ResultWrapper and expect their wrapper arguments to stay as
	 * they passed them.
	 */
	class Default implements IRFCardReader
	{
		public ResultWrapper activate(int triggerType, ActivateCardResult result)
		throws RemoteException
		{
			// The caller's ActivateCardResult is left untouched here, so any value it held before
			// the call is still there afterwards.
			return null;
		}
		
		/**
		 * There is no binder behind a Default. Writing one with writeStrongInterface therefore
		 * writes a null binder, and the receiving side gets no usable object.
		 */
		public IBinder asBinder()
		{
			return null;
		}
		
		public ResultWrapper closeDevice()
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper deactivate()
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper exchangeApdu(byte[] command, BytesWrapper response)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper exchangeExtendApdu(byte[] dataIn, BytesWrapper dataOut)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper getContactlessSymbolInfo(ContactlessSymbolInfo info)
		throws RemoteException
		{
			return null;
		}
		
		/**
		 * Returns a null binder. A caller that wraps this result into another reader interface
		 * must be ready for null.
		 */
		public IBinder getFelicaCardReader(Bundle param)
		throws RemoteException
		{
			return null;
		}
		
		public IBinder getMifareCardReader(Bundle param)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper getRFCardUid(int timeout, byte[] cids, StringWrapper uid)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper getTokenId(IntWrapper tokenId)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper halt()
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper hideContactlessSymbol()
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper isCardExist(BooleanWrapper exist)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper isContactlessSymbolSupported(BooleanWrapper supported)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper openDevice(int portId)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper searchCard(Bundle param, OnSearchListener listener)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper searchCardAndActivate(Bundle param, OnActivateListener listener)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper setIndicatorLightControlMode(int controlMode)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper setIndicatorLightDisplayStyle(int displayStyle, int value)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper setIndicatorLightOff()
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper setIndicatorLightOn()
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper setParamConfig(int id, int value)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper showContactlessSymbol(int displayPosition)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper startCardEmulation(CardEmulationParam param, CardEmulationListener listener)
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper stopCardEmulation()
		throws RemoteException
		{
			return null;
		}
		
		public ResultWrapper stopSearch()
		throws RemoteException
		{
			return null;
		}
	}
	
	/**
	 * Base class for the service side. A subclass implements the interface methods, and this class
	 * turns incoming transactions into calls to them and writes their results back. Because it
	 * extends Binder, an instance can itself be handed to clients as the service's IBinder.
	 */
	abstract class Stub extends Binder implements IRFCardReader
	{
		/**
		 * Transaction codes are the plain integers 1 to 26, each used once. They all fall inside
		 * FIRST_CALL_TRANSACTION..LAST_CALL_TRANSACTION, so every one passes through the token
		 * check in onTransact. Proxy sends these numbers and onTransact switches on them, so a
		 * peer built with different numbers would run the wrong method on the same bytes.
		 */
		static final int TRANSACTION_activate = 8;
		static final int TRANSACTION_closeDevice = 2;
		static final int TRANSACTION_deactivate = 9;
		static final int TRANSACTION_exchangeApdu = 10;
		static final int TRANSACTION_exchangeExtendApdu = 26;
		static final int TRANSACTION_getContactlessSymbolInfo = 22;
		static final int TRANSACTION_getFelicaCardReader = 16;
		static final int TRANSACTION_getMifareCardReader = 12;
		static final int TRANSACTION_getRFCardUid = 21;
		static final int TRANSACTION_getTokenId = 3;
		static final int TRANSACTION_halt = 11;
		static final int TRANSACTION_hideContactlessSymbol = 24;
		static final int TRANSACTION_isCardExist = 7;
		static final int TRANSACTION_isContactlessSymbolSupported = 25;
		static final int TRANSACTION_openDevice = 1;
		static final int TRANSACTION_searchCard = 4;
		static final int TRANSACTION_searchCardAndActivate = 5;
		static final int TRANSACTION_setIndicatorLightControlMode = 17;
		static final int TRANSACTION_setIndicatorLightDisplayStyle = 20;
		static final int TRANSACTION_setIndicatorLightOff = 19;
		static final int TRANSACTION_setIndicatorLightOn = 18;
		static final int TRANSACTION_setParamConfig = 13;
		static final int TRANSACTION_showContactlessSymbol = 23;
		static final int TRANSACTION_startCardEmulation = 14;
		static final int TRANSACTION_stopCardEmulation = 15;
		static final int TRANSACTION_stopSearch = 6;
		
		/**
		 * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
		 * find it. In-process callers then get the object directly instead of a Proxy.
		 */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * A null binder gives null. A binder whose local interface is already an IRFCardReader is
		 * cast and used directly, and its calls skip parceling. Any other binder is wrapped in a
		 * Proxy. On the direct path the implementation writes straight into the caller's wrapper
		 * objects. So implementations should fill the wrapper they are given rather than replace
		 * it, which also matches how the Parcel path copies values back.
		 */
		public static IRFCardReader asInterface(IBinder binder)
		{
			if (binder == null) return null;
			IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
			if (iin != null && (iin instanceof IRFCardReader))
			{
				return (IRFCardReader)iin;
			}
			return new Proxy(binder);
		}
		
		/**
		 * The Stub is its own binder, so a service can return this object from its binding code.
		 */
		public IBinder asBinder()
		{
			return this;
		}
		
		/**
		 * Returns true for every handled code after writing a reply laid out as: exception header,
		 * flag-prefixed ResultWrapper, then the flag-prefixed output wrapper if the method has
		 * one. If an implementation throws, the reply writes for that case are never reached.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
		throws RemoteException
		{
			// Only call-range codes carry the token written by Proxy's writeInterfaceToken.
			// enforceInterface consumes it and throws if it differs, so a caller speaking another
			// interface cannot reach the methods below.
			if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION)
			{
				data.enforceInterface(DESCRIPTOR);
			}
			switch (code)
			{
			   	// INTERFACE_TRANSACTION lies outside the call range, so it skips the token check.
			   	// It answers with the descriptor string, which a remote peer can use to learn
			   	// which interface this binder serves.
			   	case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
			    case TRANSACTION_openDevice:
			    {
			    	// Arguments are read in exactly the order the matching Proxy method wrote them
			    	// after the token. Here that is a single int.
			    	int portId = data.readInt();
			    	ResultWrapper _result = this.openDevice(portId);
			    	// The header must come before any payload because Proxy calls readException
			    	// first and only then reads the result.
			    	reply.writeNoException();
			    	// PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value. Arguments
			    	// written by Proxy use 0.
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_closeDevice:
			    {
			    	ResultWrapper _result = this.closeDevice();
			    	reply.writeNoException();
			    	_Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_getTokenId:
			    {
			    	// A fresh wrapper is created for each call because the client sends none. The
			    	// implementation fills it, and it is written after the result, the same order
			    	// Proxy reads back.
			    	IntWrapper tokenId = new IntWrapper();
			    	ResultWrapper _result = this.getTokenId(tokenId);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	// The wrapper is never null here, so its flag is always 1 and Proxy always
			    	// copies it into the caller's object.
			    	_Parcel.<IntWrapper>writeTypedObject(reply, tokenId, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_searchCard:
			    {
			    	// A 0 presence flag, written when the client passed a null Bundle, makes this
			    	// null.
			    	Bundle param = _Parcel.<Bundle>readTypedObject(data, Bundle.CREATOR);
			    	// The client's callback arrives as a binder, and the listener Stub's
			    	// asInterface wraps it so the service can call back into the client while or
			    	// after this method returns.
			    	OnSearchListener listener = OnSearchListener.Stub.asInterface(data.readStrongBinder());
			    	ResultWrapper _result = this.searchCard(param, listener);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_searchCardAndActivate:
			    {
			    	Bundle param = _Parcel.<Bundle>readTypedObject(data, Bundle.CREATOR);
			    	OnActivateListener listener = OnActivateListener.Stub.asInterface(data.readStrongBinder());
			    	ResultWrapper _result = this.searchCardAndActivate(param, listener);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_stopSearch:
			    {
			    	ResultWrapper _result = this.stopSearch();
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_isCardExist:
			    {
			    	// A new BooleanWrapper goes to the implementation. Whatever it sets is what
			    	// the client sees after the call.
			    	BooleanWrapper exist = new BooleanWrapper();
			    	ResultWrapper _result = this.isCardExist(exist);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	_Parcel.<BooleanWrapper>writeTypedObject(reply, exist, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_activate:
			    {
			    	int triggerType = data.readInt();
			    	// The activation details are produced here rather than received. Every field
			    	// the client reads back comes from what the implementation stores in this
			    	// object.
			    	ActivateCardResult result = new ActivateCardResult();
			    	ResultWrapper _result = this.activate(triggerType, result);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	_Parcel.<ActivateCardResult>writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_deactivate:
			    {
			    	ResultWrapper _result = this.deactivate();
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_exchangeApdu:
			    {
			    	// createByteArray returns null when the client wrote a null array, so
			    	// implementations must allow a null command.
			    	byte[] command = data.createByteArray();
			    	// The response buffer starts empty. The implementation fills it and it follows
			    	// the result in the reply.
			    	BytesWrapper response = new BytesWrapper();
			    	ResultWrapper _result = this.exchangeApdu(command, response);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	_Parcel.<BytesWrapper>writeTypedObject(reply, response, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_halt:
			    {
			    	ResultWrapper _result = this.halt();
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_getMifareCardReader:
			    {
			    	Bundle param = _Parcel.<Bundle>readTypedObject(data, Bundle.CREATOR);
			    	// The returned object is itself a binder for a further interface. It is
			    	// written raw with writeStrongBinder and has no presence flag.
			    	IBinder _result = this.getMifareCardReader(param);
			    	reply.writeNoException();
			    	reply.writeStrongBinder(_result);
			    	return true;
			    }
			    case TRANSACTION_setParamConfig:
			    {
			    	// id is read before value, matching the order in Proxy.setParamConfig.
			    	// Swapping either side would exchange the two numbers silently.
			    	int id = data.readInt();
			    	int value = data.readInt();
			    	ResultWrapper _result = this.setParamConfig(id, value);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_startCardEmulation:
			    {
			    	// The emulation parameters are read through their own CREATOR, with the same
			    	// null handling as the Bundle arguments.
			    	CardEmulationParam param = _Parcel.<CardEmulationParam>readTypedObject(data, CardEmulationParam.CREATOR);
			    	// As with searchCard, the listener binder lets the service report emulation
			    	// events back to the client.
			    	CardEmulationListener listener = CardEmulationListener.Stub.asInterface(data.readStrongBinder());
			    	ResultWrapper _result = this.startCardEmulation(param, listener);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_stopCardEmulation:
			    {
			    	ResultWrapper _result = this.stopCardEmulation();
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_getFelicaCardReader:
			    {
			    	Bundle param = _Parcel.<Bundle>readTypedObject(data, Bundle.CREATOR);
			    	// Same raw-binder reply as getMifareCardReader. A null return reaches the
			    	// client as a null IBinder.
			    	IBinder _result = this.getFelicaCardReader(param);
			    	reply.writeNoException();
			    	reply.writeStrongBinder(_result);
			    	return true;
			    }
			    case TRANSACTION_setIndicatorLightControlMode:
			    {
			    	int controlMode = data.readInt();
			    	ResultWrapper _result = this.setIndicatorLightControlMode(controlMode);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_setIndicatorLightOn:
			    {
			    	ResultWrapper _result = this.setIndicatorLightOn();
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_setIndicatorLightOff:
			    {
			    	ResultWrapper _result = this.setIndicatorLightOff();
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_setIndicatorLightDisplayStyle:
			    {
			    	// displayStyle is read first, then value, mirroring the two writeInt calls in
			    	// the Proxy.
			    	int displayStyle = data.readInt();
			    	int value = data.readInt();
			    	ResultWrapper _result = this.setIndicatorLightDisplayStyle(displayStyle, value);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_getRFCardUid:
			    {
			    	// Reads timeout first, then the cids array (possibly null), then creates an
			    	// empty StringWrapper for the implementation to fill.
			    	int timeout = data.readInt();
			    	byte[] cids = data.createByteArray();
			    	StringWrapper uid = new StringWrapper();
			    	ResultWrapper _result = this.getRFCardUid(timeout, cids, uid);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	_Parcel.<StringWrapper>writeTypedObject(reply, uid, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_getContactlessSymbolInfo:
			    {
			    	// Filled by the implementation with the symbol information and sent back after
			    	// the result.
			    	ContactlessSymbolInfo info = new ContactlessSymbolInfo();
			    	ResultWrapper _result = this.getContactlessSymbolInfo(info);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	_Parcel.<ContactlessSymbolInfo>writeTypedObject(reply, info, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_showContactlessSymbol:
			    {
			    	int displayPosition = data.readInt();
			    	ResultWrapper _result = this.showContactlessSymbol(displayPosition);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_hideContactlessSymbol:
			    {
			    	ResultWrapper _result = this.hideContactlessSymbol();
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_isContactlessSymbolSupported:
			    {
			    	// The support answer travels in this wrapper. The ResultWrapper only reports
			    	// how the call went.
			    	BooleanWrapper supported = new BooleanWrapper();
			    	ResultWrapper _result = this.isContactlessSymbolSupported(supported);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	_Parcel.<BooleanWrapper>writeTypedObject(reply, supported, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			    case TRANSACTION_exchangeExtendApdu:
			    {
			    	// Same layout as exchangeApdu: a byte array in, a BytesWrapper out, under its
			    	// own transaction code 26.
			    	byte[] dataIn = data.createByteArray();
			    	BytesWrapper dataOut = new BytesWrapper();
			    	ResultWrapper _result = this.exchangeExtendApdu(dataIn, dataOut);
			    	reply.writeNoException();
			    	_Parcel.<ResultWrapper>writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	_Parcel.<BytesWrapper>writeTypedObject(reply, dataOut, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			    	return true;
			    }
			}
			// Codes not matched above, including system codes such as ping or dump, go to Binder's
			// own handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy implements IRFCardReader
		{
			/**
			 * The remote service's binder. Every call goes through it and asBinder returns it.
			 */
			private IBinder mRemote;
			
			Proxy(IBinder remote)
			{
				this.mRemote = remote;
			}
			
			public IBinder asBinder()
			{
				return this.mRemote;
			}
			
			/**
			 * Answered locally from the constant, with no transaction.
			 */
			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}
			
			public ResultWrapper openDevice(int portId)
			throws RemoteException
			{
				// Parcels come from a shared pool. They must not be used after the recycle calls
				// in finally.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(portId);
					// Flags 0 makes this a two-way call: the thread blocks until the service's
					// onTransact has written the reply. transact can throw RemoteException, for
					// example if the service process has died.
					this.mRemote.transact(TRANSACTION_openDevice, _data, _reply, 0);
					// Rethrows an exception the service wrote into the reply. Otherwise it
					// consumes the no-exception header so the next read starts at the result.
					_reply.readException();
					// Yields null when the service's method returned null, as Default's methods
					// do.
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper closeDevice()
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_closeDevice, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper getTokenId(IntWrapper tokenId)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_getTokenId, _data, _reply, 0);
					_reply.readException();
					// The result is read before the wrapper because the Stub wrote them in that
					// order.
					ResultWrapper _result = _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
					// Reads the wrapper's presence flag. The Stub always writes 1, so over IPC the
					// caller's IntWrapper is always overwritten in place. tokenId must therefore
					// be non-null. Reply layout: int header, then 1 plus the ResultWrapper body
					// (or just 0), then 1 plus the IntWrapper body.
					if (_reply.readInt() != 0)
					{
						tokenId.readFromParcel(_reply);
					}
					return _result;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper searchCard(Bundle param, OnSearchListener listener)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 marks an argument rather than a return value. A null Bundle is sent
					// as a single 0 flag.
					_Parcel.<Bundle>writeTypedObject(_data, param, 0);
					// writeStrongInterface sends listener.asBinder(), or a null binder when
					// listener is null. The service then calls back through that binder.
					_data.writeStrongInterface(listener);
					this.mRemote.transact(TRANSACTION_searchCard, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper searchCardAndActivate(Bundle param, OnActivateListener listener)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_Parcel.<Bundle>writeTypedObject(_data, param, 0);
					_data.writeStrongInterface(listener);
					this.mRemote.transact(TRANSACTION_searchCardAndActivate, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper stopSearch()
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_stopSearch, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper isCardExist(BooleanWrapper exist)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_isCardExist, _data, _reply, 0);
					_reply.readException();
					ResultWrapper _result = _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
					if (_reply.readInt() != 0)
					{
						// Copies the service's answer into the caller's BooleanWrapper. The caller
						// reads the answer from that object, not from the return value.
						exist.readFromParcel(_reply);
					}
					return _result;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper activate(int triggerType, ActivateCardResult result)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// triggerType is the only input. The ActivateCardResult is not sent, only
					// filled from the reply.
					_data.writeInt(triggerType);
					this.mRemote.transact(TRANSACTION_activate, _data, _reply, 0);
					_reply.readException();
					ResultWrapper _result = _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
					if (_reply.readInt() != 0)
					{
						// readFromParcel updates the caller's existing ActivateCardResult, so any
						// reference the caller holds to it sees the new values.
						result.readFromParcel(_reply);
					}
					return _result;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper deactivate()
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_deactivate, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper exchangeApdu(byte[] command, BytesWrapper response)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// writeByteArray writes the length and then the bytes. A null array is written
					// so that the service side reads it back as null.
					_data.writeByteArray(command);
					this.mRemote.transact(TRANSACTION_exchangeApdu, _data, _reply, 0);
					_reply.readException();
					ResultWrapper _result = _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
					if (_reply.readInt() != 0)
					{
						// The service's response bytes end up in the caller's BytesWrapper. The
						// returned ResultWrapper carries only the call's outcome.
						response.readFromParcel(_reply);
					}
					return _result;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper halt()
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_halt, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public IBinder getMifareCardReader(Bundle param)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null param reaches the service as null through the 0 presence flag.
					_Parcel.<Bundle>writeTypedObject(_data, param, 0);
					this.mRemote.transact(TRANSACTION_getMifareCardReader, _data, _reply, 0);
					_reply.readException();
					// Returns the raw binder, with no presence flag. The caller gets null if the
					// service returned null and must wrap the binder in the matching interface
					// itself.
					return _reply.readStrongBinder();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper setParamConfig(int id, int value)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Must stay in the same order as the two readInt calls in onTransact's
					// setParamConfig case.
					_data.writeInt(id);
					_data.writeInt(value);
					this.mRemote.transact(TRANSACTION_setParamConfig, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper startCardEmulation(CardEmulationParam param, CardEmulationListener listener)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Sent with the same presence flag as Bundle arguments, so a null param
					// arrives as null.
					_Parcel.<CardEmulationParam>writeTypedObject(_data, param, 0);
					// The listener is passed as a binder reference, not copied. The service's
					// callbacks run in this process on the listener object.
					_data.writeStrongInterface(listener);
					this.mRemote.transact(TRANSACTION_startCardEmulation, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper stopCardEmulation()
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_stopCardEmulation, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public IBinder getFelicaCardReader(Bundle param)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_Parcel.<Bundle>writeTypedObject(_data, param, 0);
					this.mRemote.transact(TRANSACTION_getFelicaCardReader, _data, _reply, 0);
					_reply.readException();
					// Same raw-binder return as getMifareCardReader, so null is possible.
					return _reply.readStrongBinder();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper setIndicatorLightControlMode(int controlMode)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// The mode is sent as a plain int. Any range checking is left to the service.
					_data.writeInt(controlMode);
					this.mRemote.transact(TRANSACTION_setIndicatorLightControlMode, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper setIndicatorLightOn()
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_setIndicatorLightOn, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper setIndicatorLightOff()
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_setIndicatorLightOff, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper setIndicatorLightDisplayStyle(int displayStyle, int value)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Written before value. onTransact reads these two ints in the same order.
					_data.writeInt(displayStyle);
					_data.writeInt(value);
					this.mRemote.transact(TRANSACTION_setIndicatorLightDisplayStyle, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper getRFCardUid(int timeout, byte[] cids, StringWrapper uid)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// timeout, then cids, then nothing for uid. The StringWrapper is filled only
					// from the reply.
					_data.writeInt(timeout);
					_data.writeByteArray(cids);
					this.mRemote.transact(TRANSACTION_getRFCardUid, _data, _reply, 0);
					_reply.readException();
					ResultWrapper _result = _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
					if (_reply.readInt() != 0)
					{
						// The UID string the service produced is copied into the caller's
						// StringWrapper here.
						uid.readFromParcel(_reply);
					}
					return _result;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper getContactlessSymbolInfo(ContactlessSymbolInfo info)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_getContactlessSymbolInfo, _data, _reply, 0);
					_reply.readException();
					ResultWrapper _result = _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
					if (_reply.readInt() != 0)
					{
						// The caller's ContactlessSymbolInfo is refreshed in place from the reply.
						info.readFromParcel(_reply);
					}
					return _result;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper showContactlessSymbol(int displayPosition)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// The position is the only value sent. Nothing comes back except the
					// ResultWrapper.
					_data.writeInt(displayPosition);
					this.mRemote.transact(TRANSACTION_showContactlessSymbol, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper hideContactlessSymbol()
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_hideContactlessSymbol, _data, _reply, 0);
					_reply.readException();
					return _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper isContactlessSymbolSupported(BooleanWrapper supported)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_isContactlessSymbolSupported, _data, _reply, 0);
					_reply.readException();
					ResultWrapper _result = _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
					if (_reply.readInt() != 0)
					{
						// Fills the caller's BooleanWrapper with the service's answer on whether
						// the symbol can be shown.
						supported.readFromParcel(_reply);
					}
					return _result;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public ResultWrapper exchangeExtendApdu(byte[] dataIn, BytesWrapper dataOut)
			throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Same byte-array encoding as exchangeApdu. A null dataIn reaches the service
					// as null.
					_data.writeByteArray(dataIn);
					this.mRemote.transact(TRANSACTION_exchangeExtendApdu, _data, _reply, 0);
					_reply.readException();
					ResultWrapper _result = _Parcel.<ResultWrapper>readTypedObject(_reply, ResultWrapper.CREATOR);
					if (_reply.readInt() != 0)
					{
						// dataOut must be non-null, because the Stub always sends a present
						// wrapper and this line writes into it.
						dataOut.readFromParcel(_reply);
					}
					return _result;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
	
	/**
	 * Flag-prefixed encoding of nullable Parcelables that Stub and Proxy share. Every
	 * writeTypedObject on one side must be matched by a read at the same position on the other, or
	 * all later reads in the Parcel are misaligned.
	 */
	static class _Parcel
	{
		/**
		 * Writes 1 and then the object's fields for a non-null value, or only 0 for null. For a
		 * null ResultWrapper the reply payload is just one int, 0. parcelableFlags is passed
		 * through: Stub uses PARCELABLE_WRITE_RETURN_VALUE and Proxy uses 0.
		 */
		private static<T extends android.os.Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags)
		{
			if (value != null)
			{
				parcel.writeInt(1);
				value.writeToParcel(parcel, parcelableFlags);
			}
			else
			{
				parcel.writeInt(0);
			}
		}
		
		/**
		 * Reads the int flag written by writeTypedObject. Any non-zero value means an object
		 * follows and is built by the given CREATOR; zero means null and nothing more is read.
		 */
		private static<T> T readTypedObject(Parcel parcel, android.os.Parcelable.Creator<T> creator)
		{
			if (parcel.readInt() != 0)
			{
				return creator.createFromParcel(parcel);
			}
			return null;
		}
	}
	
	/**
	 * Returns the service's ResultWrapper for the call. Over IPC it may be null if the
	 * implementation returned null.
	 */
	public ResultWrapper openDevice(int portId)
	throws RemoteException;
	
	public ResultWrapper closeDevice()
	throws RemoteException;
	
	/**
	 * Output-only argument. Its value is produced by the service and copied in after the call, so
	 * the caller must pass a non-null IntWrapper.
	 */
	public ResultWrapper getTokenId(IntWrapper tokenId)
	throws RemoteException;
	
	/**
	 * The listener is kept as a binder reference by the service, which may call it after this
	 * method has returned.
	 */
	public ResultWrapper searchCard(Bundle param, OnSearchListener listener)
	throws RemoteException;
	
	public ResultWrapper searchCardAndActivate(Bundle param, OnActivateListener listener)
	throws RemoteException;
	
	public ResultWrapper stopSearch()
	throws RemoteException;
	
	public ResultWrapper isCardExist(BooleanWrapper exist)
	throws RemoteException;
	
	/**
	 * triggerType goes to the service. result is output-only and must be non-null, because the
	 * reply always carries a value for it.
	 */
	public ResultWrapper activate(int triggerType, ActivateCardResult result)
	throws RemoteException;
	
	public ResultWrapper deactivate()
	throws RemoteException;
	
	/**
	 * command is sent whole as a byte array. response is output-only and receives the card's reply
	 * bytes.
	 */
	public ResultWrapper exchangeApdu(byte[] command, BytesWrapper response)
	throws RemoteException;
	
	/**
	 * Takes no arguments and sends only the token, like the other parameterless calls; the outcome
	 * is reported solely through the ResultWrapper.
	 */
	public ResultWrapper halt()
	throws RemoteException;
	
	/**
	 * 获取MifareCardReader对象
	 */
	public IBinder getMifareCardReader(Bundle param)
	throws RemoteException;
	
	/**
	 * 参数设置
	 */
	public ResultWrapper setParamConfig(int id, int value)
	throws RemoteException;
	
	/**
	 * 开启卡模拟
	 */
	public ResultWrapper startCardEmulation(CardEmulationParam param, CardEmulationListener listener)
	throws RemoteException;
	
	/**
	 * 关闭卡模拟功能
	 */
	public ResultWrapper stopCardEmulation()
	throws RemoteException;
	
	/**
	 * 获取FelicaCardReader对象
	 */
	public IBinder getFelicaCardReader(Bundle param)
	throws RemoteException;
	
	/**
	 * 设置指示灯控制方式
	 */
	public ResultWrapper setIndicatorLightControlMode(int controlMode)
	throws RemoteException;
	
	/**
	 * 点亮指示灯
	 */
	public ResultWrapper setIndicatorLightOn()
	throws RemoteException;
	
	/**
	 * 熄灭指示灯
	 */
	public ResultWrapper setIndicatorLightOff()
	throws RemoteException;
	
	/**
	 * 设置指示灯显示样式
	 */
	public ResultWrapper setIndicatorLightDisplayStyle(int displayStyle, int value)
	throws RemoteException;
	
	/**
	 * 获取RF类非接卡卡号
	 */
	public ResultWrapper getRFCardUid(int timeout, byte[] cids, StringWrapper uid)
	throws RemoteException;
	
	/**
	 * 获取非接卡标准提示符参数信息
	 */
	public ResultWrapper getContactlessSymbolInfo(ContactlessSymbolInfo info)
	throws RemoteException;
	
	/**
	 * 显示非接卡标准符号
	 */
	public ResultWrapper showContactlessSymbol(int displayPosition)
	throws RemoteException;
	
	/**
	 * 隐藏已显示的非接卡标准提示符
	 */
	public ResultWrapper hideContactlessSymbol()
	throws RemoteException;
	
	/**
	 * 查询非接卡标准符号显示接口是否可用
	 */
	public ResultWrapper isContactlessSymbolSupported(BooleanWrapper supported)
	throws RemoteException;
	
	/**
	 * 扩展APDU命令交换
	 */
	public ResultWrapper exchangeExtendApdu(byte[] dataIn, BytesWrapper dataOut)
	throws RemoteException;
}
