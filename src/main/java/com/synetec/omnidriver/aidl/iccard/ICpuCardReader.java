/*
 * Declares the cross-process interface of a card reader service and the binder plumbing that
 * carries each call between a client and the service. A client turns an IBinder into an
 * ICpuCardReader with Stub.asInterface. In the service's own process that yields the Stub
 * implementation itself; elsewhere it yields a Proxy that writes the interface token and arguments
 * into a Parcel, sends them under a numbered transaction code, and reads back a ResultWrapper plus
 * any output wrappers. Stub.onTransact mirrors every Proxy method: it reads the arguments in the
 * same order, calls the abstract method with fresh output wrappers, then writes the result and
 * those wrappers back. Objects travel behind a 1/0 presence marker written by _Parcel, so nulls
 * survive the trip, and Default is an implementation whose every call returns null.
 */
package com.synetec.omnidriver.aidl.iccard;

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

/**
 * Each call declared here returns a ResultWrapper status. BooleanWrapper, BytesWrapper, IntWrapper
 * and ApduResponse parameters are outputs only: the Proxy never sends their contents, and it
 * overwrites the caller's object from the reply. ApduCommand, Bundle, byte[] and int parameters
 * are inputs only.
 */
public interface ICpuCardReader extends IInterface {
    /**
     * Both sides must use this exact string. The Proxy writes it first in every request and
     * onTransact checks it; the Stub constructor also registers itself under it, and asInterface
     * looks it up to find a local object.
     */
    String DESCRIPTOR = "com.synetec.omnidriver.aidl.iccard.ICpuCardReader";

    ResultWrapper closeDevice() throws RemoteException;

    ResultWrapper exchangeApdu(byte[] apduData, BytesWrapper response) throws RemoteException;

    /**
     * Marshalled exactly like exchangeApdu (byte array in, BytesWrapper out); only the transaction
     * code differs.
     */
    ResultWrapper exchangeExtendApdu(byte[] apduData, BytesWrapper response) throws RemoteException;

    ResultWrapper getTokenId(IntWrapper tokenId) throws RemoteException;

    ResultWrapper infraredCardInCheck(BooleanWrapper exist) throws RemoteException;

    /**
     * The two ints go on the wire in declaration order, baudRate first, and the Stub reads them
     * back in that same order.
     */
    ResultWrapper initModule(int baudRate, int timeout) throws RemoteException;

    /**
     * command and sendData are sent; receiveData is filled from the reply only.
     */
    ResultWrapper ioctl(int command, byte[] sendData, BytesWrapper receiveData) throws RemoteException;

    ResultWrapper isCardIn(BooleanWrapper exist) throws RemoteException;

    ResultWrapper openDevice(int readerType) throws RemoteException;

    ResultWrapper powerDown() throws RemoteException;

    /**
     * Two outputs are returned after the status, atr first and then protocol, and the Proxy must
     * read them back in that order.
     */
    ResultWrapper powerUp(BytesWrapper atr, IntWrapper protocol) throws RemoteException;

    /**
     * Only command is sent; response and rawData are both outputs and come back in that order
     * after the status.
     */
    ResultWrapper receiveApdu(ApduCommand command, ApduResponse response, BytesWrapper rawData) throws RemoteException;

    /**
     * The listener crosses as a binder reference rather than as a copy, so the server ends up
     * holding a handle back to the caller's listener object.
     */
    ResultWrapper searchCard(OnSearchListener listener) throws RemoteException;

    ResultWrapper searchCardWithOption(Bundle options, OnSearchListener listener) throws RemoteException;

    /**
     * command and data are both sent, in that order; response is an output.
     */
    ResultWrapper sendApdu(ApduCommand command, byte[] data, ApduResponse response) throws RemoteException;

    ResultWrapper setIndicatorLightControlMode(int mode) throws RemoteException;

    /**
     * color is written before duration, and the Stub reads them back in the same order.
     */
    ResultWrapper setIndicatorLightDisplayStyle(int color, int duration) throws RemoteException;

    ResultWrapper setIndicatorLightOff() throws RemoteException;

    ResultWrapper setIndicatorLightOn() throws RemoteException;

    ResultWrapper stopSearch() throws RemoteException;

    /**
     * Server-side base class. A subclass supplies the interface methods, and onTransact decodes
     * each incoming transaction and forwards it to them on the binder thread that received the
     * call.
     */
    abstract class Stub extends Binder implements ICpuCardReader {
        /**
         * These codes identify methods on the wire. The values 1 to 20 are each used exactly once,
         * and they fall inside the user call range that onTransact checks. A peer built with a
         * different number for a method would dispatch that request to the wrong case.
         */
        static final int TRANSACTION_closeDevice = 2;
        static final int TRANSACTION_exchangeApdu = 9;
        static final int TRANSACTION_exchangeExtendApdu = 20;
        static final int TRANSACTION_getTokenId = 13;
        static final int TRANSACTION_infraredCardInCheck = 19;
        static final int TRANSACTION_initModule = 6;
        static final int TRANSACTION_ioctl = 12;
        static final int TRANSACTION_isCardIn = 5;
        static final int TRANSACTION_openDevice = 1;
        static final int TRANSACTION_powerDown = 8;
        static final int TRANSACTION_powerUp = 7;
        static final int TRANSACTION_receiveApdu = 11;
        static final int TRANSACTION_searchCard = 3;
        static final int TRANSACTION_searchCardWithOption = 14;
        static final int TRANSACTION_sendApdu = 10;
        static final int TRANSACTION_setIndicatorLightControlMode = 15;
        static final int TRANSACTION_setIndicatorLightDisplayStyle = 18;
        static final int TRANSACTION_setIndicatorLightOff = 17;
        static final int TRANSACTION_setIndicatorLightOn = 16;
        static final int TRANSACTION_stopSearch = 4;

        public Stub() {
            // Registering this object under DESCRIPTOR makes queryLocalInterface on this binder
            // return the object itself, which is how asInterface avoids parceling for calls in the
            // same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If the binder is a local Stub, the same object is
         * returned and calls become plain Java calls. In that case the implementation receives the
         * caller's own wrapper objects, current contents included, instead of fresh ones. Any
         * other binder is wrapped in a new Proxy on every call; nothing is cached.
         */
        public static ICpuCardReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICpuCardReader) {
                return (ICpuCardReader) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it can be handed to other processes directly.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry the interface token
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Throws if the caller's token is not DESCRIPTOR, before any argument is read.
                // System codes above this range are not checked.
                data.enforceInterface(DESCRIPTOR);
            }
            // Interface transaction: answer with the descriptor
            if (code == INTERFACE_TRANSACTION) {
                // It lies outside the checked range, so it is answered without reading an
                // interface token.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes without a case fall through to the default branch below.
            switch (code) {
                case TRANSACTION_openDevice: {
                    // The request holds just the interface token followed by one int.
                    int readerType = data.readInt();
                    ResultWrapper result = this.openDevice(readerType);
                    // Writes the no-exception header that the Proxy's readException consumes. It
                    // must come before the result, and it is not reached if the implementation
                    // throws.
                    reply.writeNoException();
                    // PARCELABLE_WRITE_RETURN_VALUE is used for every object
                    // written into a reply. A null result is written as a 0 presence marker and
                    // reaches the caller as null.
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_closeDevice: {
                    ResultWrapper result = this.closeDevice();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_searchCard: {
                    // The listener binder is read as the only argument and turned back into an
                    // OnSearchListener before the call.
                    OnSearchListener listener = OnSearchListener.Stub.asInterface(data.readStrongBinder());
                    ResultWrapper result = this.searchCard(listener);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_stopSearch: {
                    ResultWrapper result = this.stopSearch();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_isCardIn: {
                    // The wrapper is created here because the caller's value is never sent, so
                    // only what the implementation sets on it reaches the client. Because it is
                    // never null, its presence marker in the reply is always 1.
                    BooleanWrapper exist = new BooleanWrapper();
                    ResultWrapper result = this.isCardIn(exist);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    // Written after the status, matching the Proxy, which reads the status first
                    // and then this marker and its contents.
                    _Parcel.writeTypedObject(reply, exist, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_initModule: {
                    int baudRate = data.readInt();
                    // Read second, matching the Proxy's write order: baudRate first, then timeout.
                    int timeout = data.readInt();
                    ResultWrapper result = this.initModule(baudRate, timeout);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_powerUp: {
                    // Both outputs start fresh on each call; the implementation fills them.
                    BytesWrapper atr = new BytesWrapper();
                    IntWrapper protocol = new IntWrapper();
                    ResultWrapper result = this.powerUp(atr, protocol);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    // atr is written before protocol, and the Proxy reads them in that same order.
                    _Parcel.writeTypedObject(reply, atr, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply, protocol, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_powerDown: {
                    ResultWrapper result = this.powerDown();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_exchangeApdu: {
                    // A byte array the Proxy wrote as null (length -1) comes back as null here, so
                    // the implementation must accept a null apduData.
                    byte[] apduData = data.createByteArray();
                    BytesWrapper response = new BytesWrapper();
                    ResultWrapper result = this.exchangeApdu(apduData, response);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply, response, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_sendApdu: {
                    // A command the caller passed as null arrives here as null, because its
                    // presence marker was 0.
                    ApduCommand command = _Parcel.readTypedObject(data, ApduCommand.CREATOR);
                    // Named data0 because data is already the name of the incoming Parcel in this
                    // method.
                    byte[] data0 = data.createByteArray();
                    ApduResponse response = new ApduResponse();
                    ResultWrapper result = this.sendApdu(command, data0, response);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply, response, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_receiveApdu: {
                    // Unlike sendApdu, the request carries no byte array after the command.
                    ApduCommand command = _Parcel.readTypedObject(data, ApduCommand.CREATOR);
                    ApduResponse response = new ApduResponse();
                    BytesWrapper rawData = new BytesWrapper();
                    ResultWrapper result = this.receiveApdu(command, response, rawData);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply, response, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    // rawData is written last, after response, matching the Proxy's read order.
                    _Parcel.writeTypedObject(reply, rawData, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_ioctl: {
                    // command is read before sendData, mirroring the Proxy.
                    int command = data.readInt();
                    byte[] sendData = data.createByteArray();
                    BytesWrapper receiveData = new BytesWrapper();
                    ResultWrapper result = this.ioctl(command, sendData, receiveData);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply, receiveData, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getTokenId: {
                    // The token id comes back only through this wrapper; nothing is sent for it.
                    IntWrapper tokenId = new IntWrapper();
                    ResultWrapper result = this.getTokenId(tokenId);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply, tokenId, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_searchCardWithOption: {
                    // The Bundle is read before the listener binder, mirroring the Proxy's write
                    // order; a null options arrives as null.
                    Bundle options = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    OnSearchListener listener = OnSearchListener.Stub.asInterface(data.readStrongBinder());
                    ResultWrapper result = this.searchCardWithOption(options, listener);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setIndicatorLightControlMode: {
                    int mode = data.readInt();
                    ResultWrapper result = this.setIndicatorLightControlMode(mode);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setIndicatorLightOn: {
                    ResultWrapper result = this.setIndicatorLightOn();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setIndicatorLightOff: {
                    ResultWrapper result = this.setIndicatorLightOff();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setIndicatorLightDisplayStyle: {
                    // color was read first, so this second int is duration.
                    int color = data.readInt();
                    int duration = data.readInt();
                    ResultWrapper result = this.setIndicatorLightDisplayStyle(color, duration);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_infraredCardInCheck: {
                    // Handled like isCardIn: a fresh BooleanWrapper is returned after the status.
                    BooleanWrapper exist = new BooleanWrapper();
                    ResultWrapper result = this.infraredCardInCheck(exist);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply, exist, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_exchangeExtendApdu: {
                    // Handled exactly like exchangeApdu, under its own transaction code.
                    byte[] apduData = data.createByteArray();
                    BytesWrapper response = new BytesWrapper();
                    ResultWrapper result = this.exchangeExtendApdu(apduData, response);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    _Parcel.writeTypedObject(reply, response, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                default:
                    // Other codes, such as system transactions, go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation over a remote binder. Every method follows the same shape: it
         * obtains two Parcels, writes the token and inputs, calls transact, checks for a remote
         * exception, reads the status and outputs, and recycles both Parcels.
         */
        private static class Proxy implements ICpuCardReader {
            /**
             * The remote binder that every call is sent through; it is never reassigned.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not the Proxy, so it can be written into another
                // Parcel or passed to asInterface again.
                return this.mRemote;
            }

            /**
             * Not part of ICpuCardReader; it only reports the same token that every request
             * writes.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public ResultWrapper openDevice(int readerType) throws RemoteException {
                // Parcels come from a shared pool, which is why the finally block must recycle
                // them on every path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be the first thing written, because onTransact checks it
                    // before reading any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(readerType);
                    // Flags 0 make this a two-way call that blocks until the server replies.
                    // transact itself can throw a RemoteException if the remote process is gone.
                    this.mRemote.transact(TRANSACTION_openDevice, _data, _reply, 0);
                    // Rethrows an exception that the server wrote in place of the no-exception
                    // header. When that happens nothing further is read, and the finally block
                    // still recycles both Parcels.
                    _reply.readException();
                    // Returns null when the server wrote a 0 marker for a null result.
                    return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    // Returns both Parcels to the pool; they must not be used after this.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper closeDevice() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_closeDevice, _data, _reply, 0);
                    _reply.readException();
                    return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper searchCard(OnSearchListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the listener's binder, so the server can call back into this process
                    // through it.
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_searchCard, _data, _reply, 0);
                    _reply.readException();
                    return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper stopSearch() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_stopSearch, _data, _reply, 0);
                    _reply.readException();
                    return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper isCardIn(BooleanWrapper exist) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_isCardIn, _data, _reply, 0);
                    _reply.readException();
                    ResultWrapper result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // The marker is read by hand so that the caller's existing object is filled in
                    // place, rather than a new one being created. If the marker is 0, exist keeps
                    // its prior contents. If it is 1, which is always the case against this Stub,
                    // exist must not be null.
                    if (_reply.readInt() != 0) {
                        exist.readFromParcel(_reply);
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper initModule(int baudRate, int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(baudRate);
                    _data.writeInt(timeout);
                    this.mRemote.transact(TRANSACTION_initModule, _data, _reply, 0);
                    _reply.readException();
                    return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper powerUp(BytesWrapper atr, IntWrapper protocol) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_powerUp, _data, _reply, 0);
                    _reply.readException();
                    ResultWrapper result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // Reads must follow the Stub's write order: the status, then the atr marker
                    // and contents, then the protocol marker and contents.
                    if (_reply.readInt() != 0) {
                        atr.readFromParcel(_reply);
                    }
                    if (_reply.readInt() != 0) {
                        protocol.readFromParcel(_reply);
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper powerDown() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_powerDown, _data, _reply, 0);
                    _reply.readException();
                    return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper exchangeApdu(byte[] apduData, BytesWrapper response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null apduData is sent with length -1, and the Stub's createByteArray turns
                    // it back into null.
                    _data.writeByteArray(apduData);
                    this.mRemote.transact(TRANSACTION_exchangeApdu, _data, _reply, 0);
                    _reply.readException();
                    ResultWrapper result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    if (_reply.readInt() != 0) {
                        response.readFromParcel(_reply);
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper sendApdu(ApduCommand command, byte[] data, ApduResponse response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Arguments are written with flags 0, while the Stub writes reply objects with
                    // PARCELABLE_WRITE_RETURN_VALUE. A null command is sent as a 0 marker.
                    _Parcel.writeTypedObject(_data, command, 0);
                    // The parameter data is the byte array; _data is the request Parcel.
                    _data.writeByteArray(data);
                    this.mRemote.transact(TRANSACTION_sendApdu, _data, _reply, 0);
                    _reply.readException();
                    ResultWrapper result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    if (_reply.readInt() != 0) {
                        response.readFromParcel(_reply);
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper receiveApdu(ApduCommand command, ApduResponse response, BytesWrapper rawData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the command is sent; both outputs are filled after the call returns.
                    _Parcel.writeTypedObject(_data, command, 0);
                    this.mRemote.transact(TRANSACTION_receiveApdu, _data, _reply, 0);
                    _reply.readException();
                    ResultWrapper result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // response is read before rawData, matching the Stub, and each is filled only
                    // when its marker is nonzero.
                    if (_reply.readInt() != 0) {
                        response.readFromParcel(_reply);
                    }
                    if (_reply.readInt() != 0) {
                        rawData.readFromParcel(_reply);
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper ioctl(int command, byte[] sendData, BytesWrapper receiveData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int is written before the byte array; the Stub reads them in the same
                    // order.
                    _data.writeInt(command);
                    _data.writeByteArray(sendData);
                    this.mRemote.transact(TRANSACTION_ioctl, _data, _reply, 0);
                    _reply.readException();
                    ResultWrapper result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    if (_reply.readInt() != 0) {
                        receiveData.readFromParcel(_reply);
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper getTokenId(IntWrapper tokenId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getTokenId, _data, _reply, 0);
                    _reply.readException();
                    ResultWrapper result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // Fills the caller's IntWrapper in place; if the marker is 0, the wrapper
                    // keeps whatever value it had before the call.
                    if (_reply.readInt() != 0) {
                        tokenId.readFromParcel(_reply);
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper searchCardWithOption(Bundle options, OnSearchListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The options Bundle goes first behind its own presence marker, so a null
                    // options is sent as 0 and received as null; the listener binder follows it.
                    _Parcel.writeTypedObject(_data, options, 0);
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_searchCardWithOption, _data, _reply, 0);
                    _reply.readException();
                    return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper setIndicatorLightControlMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    this.mRemote.transact(TRANSACTION_setIndicatorLightControlMode, _data, _reply, 0);
                    _reply.readException();
                    return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper setIndicatorLightOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_setIndicatorLightOn, _data, _reply, 0);
                    _reply.readException();
                    return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper setIndicatorLightOff() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_setIndicatorLightOff, _data, _reply, 0);
                    _reply.readException();
                    return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper setIndicatorLightDisplayStyle(int color, int duration) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in declaration order, color first and then duration, to match
                    // onTransact.
                    _data.writeInt(color);
                    _data.writeInt(duration);
                    this.mRemote.transact(TRANSACTION_setIndicatorLightDisplayStyle, _data, _reply, 0);
                    _reply.readException();
                    return _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper infraredCardInCheck(BooleanWrapper exist) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_infraredCardInCheck, _data, _reply, 0);
                    _reply.readException();
                    ResultWrapper result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // Same in-place fill as isCardIn: a 0 marker leaves exist unchanged.
                    if (_reply.readInt() != 0) {
                        exist.readFromParcel(_reply);
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultWrapper exchangeExtendApdu(byte[] apduData, BytesWrapper response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(apduData);
                    this.mRemote.transact(TRANSACTION_exchangeExtendApdu, _data, _reply, 0);
                    _reply.readException();
                    ResultWrapper result = _Parcel.readTypedObject(_reply, ResultWrapper.CREATOR);
                    // Same reply layout as exchangeApdu: the status comes first, then the response
                    // marker and its contents.
                    if (_reply.readInt() != 0) {
                        response.readFromParcel(_reply);
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Every call returns null without doing anything, and asBinder returns a null binder. Callers
     * therefore see the same null a Proxy returns when the reply's result marker is 0.
     */
    class Default implements ICpuCardReader {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public ResultWrapper openDevice(int readerType) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper closeDevice() throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper searchCard(OnSearchListener listener) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper stopSearch() throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper isCardIn(BooleanWrapper exist) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper initModule(int baudRate, int timeout) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper powerUp(BytesWrapper atr, IntWrapper protocol) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper powerDown() throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper exchangeApdu(byte[] apduData, BytesWrapper response) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper sendApdu(ApduCommand command, byte[] data, ApduResponse response) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper receiveApdu(ApduCommand command, ApduResponse response, BytesWrapper rawData) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper ioctl(int command, byte[] sendData, BytesWrapper receiveData) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper getTokenId(IntWrapper tokenId) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper searchCardWithOption(Bundle options, OnSearchListener listener) throws RemoteException {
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
        public ResultWrapper setIndicatorLightDisplayStyle(int color, int duration) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper infraredCardInCheck(BooleanWrapper exist) throws RemoteException {
            return null;
        }

        @Override
        public ResultWrapper exchangeExtendApdu(byte[] apduData, BytesWrapper response) throws RemoteException {
            return null;
        }
    }

    /**
     * Presence-marked read and write helpers shared by Stub and Proxy. The methods are private,
     * yet both can call them, because Java grants private access across all types nested in the
     * same top-level type.
     */
    class _Parcel {
        /**
         * Reads the int marker first and builds an object only when it is nonzero. For example, a
         * reply holding marker 0 returns null, while marker 1 followed by a ResultWrapper's fields
         * returns a new ResultWrapper.
         */
        private static <T> T readTypedObject(Parcel in, Parcelable.Creator<T> creator) {
            if (in.readInt() != 0) {
                return creator.createFromParcel(in);
            }
            return null;
        }

        /**
         * Writes 1 and then the object's own fields, or a single 0 for null. For example, a null
         * ResultWrapper becomes just [0] in the reply, and readTypedObject turns that back into
         * null.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel out, T parcelable, int flags) {
            if (parcelable != null) {
                out.writeInt(1);
                parcelable.writeToParcel(out, flags);
            } else {
                out.writeInt(0);
            }
        }
    }
}
