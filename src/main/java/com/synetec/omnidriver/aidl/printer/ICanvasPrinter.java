/*
 * Defines a printer service that runs across Android processes over Binder, covering device open
 * and close, status and width queries, option setup, rendering of text, barcodes, QR codes, images
 * and shapes, starting a print with a callback, and feeding to a mark; every call returns a
 * ResultWrapper. On the calling side, Stub.asInterface returns either the local object or a Proxy.
 * The Proxy writes the interface token and the arguments into a Parcel, sends them under a
 * numbered transaction code and reads the reply. On the serving side, Stub.onTransact checks the
 * token, reads the arguments in the same order, calls the subclass implementation and writes the
 * result back. _Parcel frames nullable Parcelables with a leading int flag on both sides, so
 * writer and reader must stay in step.
 */
package com.synetec.omnidriver.aidl.printer;

/**
 * 打印机调用接口类
 * 
 * <p>
 * 注意：跨进程调用接口例如aidl类、广播等不要进行混淆。
 * </p>
 */
public interface ICanvasPrinter extends android.os.IInterface {

    /**
     * Default implementation for ICanvasPrinter.
     */
    public static class Default implements ICanvasPrinter {

        /**
         * Every method in Default does nothing and returns null, so a caller holding a Default
         * gets no ResultWrapper from any call and must handle a null result.
         */
        @Override
        public com.synetec.omnidriver.aidl.type.ResultWrapper openDevice(int mode)
                throws android.os.RemoteException {
            return null;
        }

        @Override
        public com.synetec.omnidriver.aidl.type.ResultWrapper closeDevice() throws android.os.RemoteException {
            return null;
        }

        @Override
        public com.synetec.omnidriver.aidl.type.ResultWrapper getStatus(
                com.synetec.omnidriver.aidl.type.IntWrapper status) throws android.os.RemoteException {
            return null;
        }

        @Override
        public com.synetec.omnidriver.aidl.type.ResultWrapper getValidWidth(
                com.synetec.omnidriver.aidl.type.IntWrapper validWidth) throws android.os.RemoteException {
            return null;
        }

        /**
         * Ignores the option entirely; nothing is validated or stored.
         */
        @Override
        public com.synetec.omnidriver.aidl.type.ResultWrapper init(com.synetec.omnidriver.aidl.printer.BaseOption option)
                throws android.os.RemoteException {
            return null;
        }

        @Override
        public com.synetec.omnidriver.aidl.type.ResultWrapper renderText(java.lang.String text,
                com.synetec.omnidriver.aidl.printer.TextStyle style) throws android.os.RemoteException {
            return null;
        }

        @Override
        public com.synetec.omnidriver.aidl.type.ResultWrapper renderBarCode(java.lang.String data,
                com.synetec.omnidriver.aidl.printer.BarcodeStyle style) throws android.os.RemoteException {
            return null;
        }

        @Override
        public com.synetec.omnidriver.aidl.type.ResultWrapper renderQrCode(java.lang.String text, byte[] data,
                com.synetec.omnidriver.aidl.printer.QrCodeStyle qrCodeOptions) throws android.os.RemoteException {
            return null;
        }

        @Override
        public com.synetec.omnidriver.aidl.type.ResultWrapper renderImage(android.graphics.Bitmap image,
                com.synetec.omnidriver.aidl.printer.ImageStyle style) throws android.os.RemoteException {
            return null;
        }

        @Override
        public com.synetec.omnidriver.aidl.type.ResultWrapper renderShape(com.synetec.omnidriver.aidl.printer.ShapeStyle style)
                throws android.os.RemoteException {
            return null;
        }

        /**
         * Never calls the listener back, since no printing takes place.
         */
        @Override
        public com.synetec.omnidriver.aidl.type.ResultWrapper startPrint(
                com.synetec.omnidriver.aidl.printer.OnPrintListener listener) throws android.os.RemoteException {
            return null;
        }

        @Override
        public com.synetec.omnidriver.aidl.type.ResultWrapper startPrint2(int copies,
                com.synetec.omnidriver.aidl.printer.OnPrintListener listener) throws android.os.RemoteException {
            return null;
        }

        @Override
        public com.synetec.omnidriver.aidl.type.ResultWrapper feedMark() throws android.os.RemoteException {
            return null;
        }

        /**
         * Returns null, so a Default instance has no Binder behind it and cannot be reached from
         * another process.
         */
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements ICanvasPrinter {
        private static class Proxy implements ICanvasPrinter {
            /**
             * The Binder of the remote service, set once in the constructor and returned by
             * asBinder, so the same Binder can be passed on or compared.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Gives the same token that every request writes first, letting callers check which
             * interface this Proxy speaks.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * 打开设备
             *
             * @return 结果包装类对象
             */
            @Override
            public com.synetec.omnidriver.aidl.type.ResultWrapper openDevice(int mode)
                    throws android.os.RemoteException {
                // Parcels come from a pool, which is why both are returned with recycle in the
                // finally block, even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.synetec.omnidriver.aidl.type.ResultWrapper _result;
                try {
                    // The token must come first because the serving side's enforceInterface reads
                    // it before any argument; a mismatch rejects the call.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The mode travels as a single int. Only its position matters, not the
                    // parameter name.
                    _data.writeInt(mode);
                    // A flags value of 0 makes this a two-way call that waits for the reply; if
                    // the service process has died, transact throws RemoteException and no result
                    // is read.
                    mRemote.transact(Stub.TRANSACTION_openDevice, _data, _reply, 0);
                    // The server writes its exception status before any result, so this must be
                    // read first; if the server reported an exception, it is rethrown here and the
                    // result is never parsed.
                    _reply.readException();
                    // Reads the int flag that _Parcel.writeTypedObject wrote: 0 gives a null
                    // result, any other value builds a ResultWrapper from the bytes that follow.
                    _result = ICanvasPrinter._Parcel.readTypedObject(_reply,
                            com.synetec.omnidriver.aidl.type.ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 关闭设备
             *
             * @return 结果包装类对象
             */
            @Override
            public com.synetec.omnidriver.aidl.type.ResultWrapper closeDevice() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.synetec.omnidriver.aidl.type.ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments travel with this call; the request carries only the interface
                    // token.
                    mRemote.transact(Stub.TRANSACTION_closeDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = ICanvasPrinter._Parcel.readTypedObject(_reply,
                            com.synetec.omnidriver.aidl.type.ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 获取状态
             *
             * @param status 打印状态（输出参数）
             * @return 结果包装类对象
             */
            @Override
            public com.synetec.omnidriver.aidl.type.ResultWrapper getStatus(
                    com.synetec.omnidriver.aidl.type.IntWrapper status) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.synetec.omnidriver.aidl.type.ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The status object's current contents are never sent. It acts only as an
                    // output, filled from the reply after the result.
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = ICanvasPrinter._Parcel.readTypedObject(_reply,
                            com.synetec.omnidriver.aidl.type.ResultWrapper.CREATOR);
                    // The server writes the status after the result, with the same flag framing; a
                    // flag of 0 leaves the caller's object unchanged. The serving code in this
                    // file always writes a non-null wrapper, so the flag is 1 there, and status
                    // must then be non-null or readFromParcel on it throws NullPointerException.
                    if (0 != _reply.readInt()) {
                        status.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 获取当前设备支持的最大有效打印宽度
             *
             * @param validWidth 有效打印宽度（输出参数）
             * @return 结果包装类对象
             */
            @Override
            public com.synetec.omnidriver.aidl.type.ResultWrapper getValidWidth(
                    com.synetec.omnidriver.aidl.type.IntWrapper validWidth) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.synetec.omnidriver.aidl.type.ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Works like getStatus: validWidth is output only, and its prior value never
                    // reaches the server.
                    mRemote.transact(Stub.TRANSACTION_getValidWidth, _data, _reply, 0);
                    _reply.readException();
                    _result = ICanvasPrinter._Parcel.readTypedObject(_reply,
                            com.synetec.omnidriver.aidl.type.ResultWrapper.CREATOR);
                    // The width is read after the result, in the order the server wrote them; a 0
                    // flag leaves validWidth unchanged.
                    if (0 != _reply.readInt()) {
                        validWidth.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 初始化打印设置
             *
             * @param option 打印配置参数
             * @return 结果包装类对象
             */
            @Override
            public com.synetec.omnidriver.aidl.type.ResultWrapper init(com.synetec.omnidriver.aidl.printer.BaseOption option)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.synetec.omnidriver.aidl.type.ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null option is allowed: it is written as flag 0, and the server's init
                    // receives null.
                    ICanvasPrinter._Parcel.writeTypedObject(_data, option, 0);
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    _reply.readException();
                    _result = ICanvasPrinter._Parcel.readTypedObject(_reply,
                            com.synetec.omnidriver.aidl.type.ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 渲染文字
             *
             * @param text  文本字符
             * @param style 文本样式
             * @return 结果包装类对象
             */
            @Override
            public com.synetec.omnidriver.aidl.type.ResultWrapper renderText(java.lang.String text,
                    com.synetec.omnidriver.aidl.printer.TextStyle style) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.synetec.omnidriver.aidl.type.ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The text goes before the style; onTransact reads them in this same order, so
                    // swapping the two writes would mis-parse the request.
                    _data.writeString(text);
                    ICanvasPrinter._Parcel.writeTypedObject(_data, style, 0);
                    mRemote.transact(Stub.TRANSACTION_renderText, _data, _reply, 0);
                    _reply.readException();
                    _result = ICanvasPrinter._Parcel.readTypedObject(_reply,
                            com.synetec.omnidriver.aidl.type.ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 打印条码
             *
             * @param data  条形码数据
             * @param style 条码样式
             * @return 结果包装类对象
             */
            @Override
            public com.synetec.omnidriver.aidl.type.ResultWrapper renderBarCode(java.lang.String data,
                    com.synetec.omnidriver.aidl.printer.BarcodeStyle style) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.synetec.omnidriver.aidl.type.ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(data);
                    // The style is framed with the null flag, so a null style reaches the server
                    // as null rather than failing here.
                    ICanvasPrinter._Parcel.writeTypedObject(_data, style, 0);
                    mRemote.transact(Stub.TRANSACTION_renderBarCode, _data, _reply, 0);
                    _reply.readException();
                    _result = ICanvasPrinter._Parcel.readTypedObject(_reply,
                            com.synetec.omnidriver.aidl.type.ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 打印二维码
             *
             * @param text        二维码字符数据
             * @param data        二维码字节数据
             * @param qrCodeStyle 二维码样式
             * @return 结果包装类对象
             */
            @Override
            public com.synetec.omnidriver.aidl.type.ResultWrapper renderQrCode(java.lang.String text,
                    byte[] data, com.synetec.omnidriver.aidl.printer.QrCodeStyle qrCodeStyle)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.synetec.omnidriver.aidl.type.ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    // The string, then the byte array, then the style, must match the server's
                    // reads. A null array is written with a length marker, which createByteArray
                    // on the server turns back into null.
                    _data.writeByteArray(data);
                    ICanvasPrinter._Parcel.writeTypedObject(_data, qrCodeStyle, 0);
                    mRemote.transact(Stub.TRANSACTION_renderQrCode, _data, _reply, 0);
                    _reply.readException();
                    _result = ICanvasPrinter._Parcel.readTypedObject(_reply,
                            com.synetec.omnidriver.aidl.type.ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 打印图片
             *
             * @param image 图片数据
             * @param style 图片样式
             * @return 结果包装类对象
             */
            @Override
            public com.synetec.omnidriver.aidl.type.ResultWrapper renderImage(android.graphics.Bitmap image,
                    com.synetec.omnidriver.aidl.printer.ImageStyle style) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.synetec.omnidriver.aidl.type.ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The bitmap travels as a framed Parcelable ahead of the style. A large image
                    // can exceed the Binder transaction buffer, and then transact throws instead
                    // of returning a result.
                    ICanvasPrinter._Parcel.writeTypedObject(_data, image, 0);
                    ICanvasPrinter._Parcel.writeTypedObject(_data, style, 0);
                    mRemote.transact(Stub.TRANSACTION_renderImage, _data, _reply, 0);
                    _reply.readException();
                    _result = ICanvasPrinter._Parcel.readTypedObject(_reply,
                            com.synetec.omnidriver.aidl.type.ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 绘制形状
             *
             * @param style 形状样式
             * @return 结果包装类对象
             */
            @Override
            public com.synetec.omnidriver.aidl.type.ResultWrapper renderShape(com.synetec.omnidriver.aidl.printer.ShapeStyle style)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.synetec.omnidriver.aidl.type.ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The only argument is the shape style, which may be null.
                    ICanvasPrinter._Parcel.writeTypedObject(_data, style, 0);
                    mRemote.transact(Stub.TRANSACTION_renderShape, _data, _reply, 0);
                    _reply.readException();
                    _result = ICanvasPrinter._Parcel.readTypedObject(_reply,
                            com.synetec.omnidriver.aidl.type.ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 开始打印
             *
             * @param listener 打印结果回调
             * @return 结果包装类对象
             */
            @Override
            public com.synetec.omnidriver.aidl.type.ResultWrapper startPrint(
                    com.synetec.omnidriver.aidl.printer.OnPrintListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.synetec.omnidriver.aidl.type.ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the listener's Binder rather than copying its data, so the server can
                    // call back into this process while or after printing; a null listener is
                    // written as a null Binder.
                    _data.writeStrongInterface(listener);
                    mRemote.transact(Stub.TRANSACTION_startPrint, _data, _reply, 0);
                    _reply.readException();
                    _result = ICanvasPrinter._Parcel.readTypedObject(_reply,
                            com.synetec.omnidriver.aidl.type.ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 开始打印
             *
             * @param listener 打印结果回调
             * @return 结果包装类对象
             */
            @Override
            public com.synetec.omnidriver.aidl.type.ResultWrapper startPrint2(int copy,
                    com.synetec.omnidriver.aidl.printer.OnPrintListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.synetec.omnidriver.aidl.type.ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The copy count goes before the listener, the order the serving side reads
                    // them in.
                    _data.writeInt(copy);
                    _data.writeStrongInterface(listener);
                    mRemote.transact(Stub.TRANSACTION_startPrint2, _data, _reply, 0);
                    _reply.readException();
                    _result = ICanvasPrinter._Parcel.readTypedObject(_reply,
                            com.synetec.omnidriver.aidl.type.ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Like closeDevice, this call has no arguments and returns only the framed
             * ResultWrapper.
             */
            @Override
            public com.synetec.omnidriver.aidl.type.ResultWrapper feedMark() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.synetec.omnidriver.aidl.type.ResultWrapper _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_feedMark, _data, _reply, 0);
                    _reply.readException();
                    _result = ICanvasPrinter._Parcel.readTypedObject(_reply,
                            com.synetec.omnidriver.aidl.type.ResultWrapper.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION, running 0 to 12, one per
         * interface method. They are listed alphabetically here, not by value. Proxy and Stub both
         * use these constants, so both ends must hold the same numbers; changing one routes calls
         * to the wrong method between processes that disagree.
         */
        static final int TRANSACTION_closeDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_feedMark = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);

        static final int TRANSACTION_getStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_getValidWidth = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_init = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        /**
         * openDevice holds offset 0, the lowest code in the call range.
         */
        static final int TRANSACTION_openDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_renderBarCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);

        static final int TRANSACTION_renderImage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

        static final int TRANSACTION_renderQrCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);

        static final int TRANSACTION_renderShape = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);

        static final int TRANSACTION_renderText = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

        static final int TRANSACTION_startPrint = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);

        static final int TRANSACTION_startPrint2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly, which is what lets asInterface skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ICanvasPrinter interface,
         * generating a proxy if needed.
         */
        public static ICanvasPrinter asInterface(android.os.IBinder obj) {
            // A null Binder yields null rather than a Proxy that would fail on its first call.
            if ((obj == null)) {
                return null;
            }
            // Inside the service's own process, the Binder is this Stub, and calls go straight to
            // it with no parceling. Any other Binder, or one whose local interface is of another
            // type, gets wrapped in a new Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICanvasPrinter))) {
                return ((ICanvasPrinter) iin);
            }
            return new ICanvasPrinter.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The Stub is its own Binder, so passing it through a Parcel exposes this object to
            // other processes.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Only codes in the user call range carry the token the Proxy wrote; system codes such
            // as INTERFACE_TRANSACTION arrive without one, so checking them would fail.
            // enforceInterface throws SecurityException when the token does not match DESCRIPTOR.
            if ((code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION)) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                    // Answers a query for the interface name with DESCRIPTOR and no token check.
                    case INTERFACE_TRANSACTION -> {
                        reply.writeString(descriptor);
                        return true;
                    }
                    case TRANSACTION_openDevice -> {
                        // The mode is read from the position where Proxy.openDevice wrote it,
                        // right after the token.
                        int mode = data.readInt();
                        com.synetec.omnidriver.aidl.type.ResultWrapper _result = this.openDevice(mode);
                        // Writing the no-exception marker before the result is what lets
                        // Proxy.readException succeed and then read the result that follows.
                        reply.writeNoException();
                        // PARCELABLE_WRITE_RETURN_VALUE tells the ResultWrapper it is being
                        // written as a return value; a null result is framed as flag 0, and the
                        // caller receives null.
                        ICanvasPrinter._Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    case TRANSACTION_closeDevice -> {
                        com.synetec.omnidriver.aidl.type.ResultWrapper _result = this.closeDevice();
                        reply.writeNoException();
                        ICanvasPrinter._Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    case TRANSACTION_getStatus -> {
                        // A fresh IntWrapper is created for each call because the caller's object
                        // is never sent; the implementation fills this one, and it is returned
                        // after the result.
                        com.synetec.omnidriver.aidl.type.IntWrapper status = new com.synetec.omnidriver.aidl.type.IntWrapper();
                        com.synetec.omnidriver.aidl.type.ResultWrapper _result = this.getStatus(status);
                        reply.writeNoException();
                        ICanvasPrinter._Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        // It must follow the result, matching the read order in Proxy.getStatus;
                        // it is never null here, so its flag is always 1.
                        ICanvasPrinter._Parcel.writeTypedObject(reply, status,
                                android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    case TRANSACTION_getValidWidth -> {
                        // Same pattern as getStatus: a new output wrapper per call, filled by
                        // getValidWidth and written after the result.
                        com.synetec.omnidriver.aidl.type.IntWrapper validWidth = new com.synetec.omnidriver.aidl.type.IntWrapper();
                        com.synetec.omnidriver.aidl.type.ResultWrapper _result = this.getValidWidth(validWidth);
                        reply.writeNoException();
                        ICanvasPrinter._Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        ICanvasPrinter._Parcel.writeTypedObject(reply, validWidth,
                                android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    case TRANSACTION_init -> {
                        // A flag of 0 in the request gives init a null option, so implementations
                        // must accept null.
                        com.synetec.omnidriver.aidl.printer.BaseOption option = ICanvasPrinter._Parcel.readTypedObject(data,
                                com.synetec.omnidriver.aidl.printer.BaseOption.CREATOR);
                        com.synetec.omnidriver.aidl.type.ResultWrapper _result = this.init(option);
                        reply.writeNoException();
                        ICanvasPrinter._Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    case TRANSACTION_renderText -> {
                        // A null string written by the Proxy reads back as null.
                        java.lang.String text = data.readString();
                        com.synetec.omnidriver.aidl.printer.TextStyle style = ICanvasPrinter._Parcel.readTypedObject(data,
                                com.synetec.omnidriver.aidl.printer.TextStyle.CREATOR);
                        com.synetec.omnidriver.aidl.type.ResultWrapper _result = this.renderText(text, style);
                        reply.writeNoException();
                        ICanvasPrinter._Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    case TRANSACTION_renderBarCode -> {
                        // The local is named data0 because data already names the request Parcel.
                        java.lang.String data0 = data.readString();
                        com.synetec.omnidriver.aidl.printer.BarcodeStyle style = ICanvasPrinter._Parcel.readTypedObject(data,
                                com.synetec.omnidriver.aidl.printer.BarcodeStyle.CREATOR);
                        com.synetec.omnidriver.aidl.type.ResultWrapper _result = this.renderBarCode(data0, style);
                        reply.writeNoException();
                        ICanvasPrinter._Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    case TRANSACTION_renderQrCode -> {
                        java.lang.String text = data.readString();
                        // Reads the array written after the text, before the style, and is null if
                        // the caller passed null.
                        byte[] data0 = data.createByteArray();
                        com.synetec.omnidriver.aidl.printer.QrCodeStyle qrCodeOptions = ICanvasPrinter._Parcel.readTypedObject(
                                data, com.synetec.omnidriver.aidl.printer.QrCodeStyle.CREATOR);
                        com.synetec.omnidriver.aidl.type.ResultWrapper _result = this.renderQrCode(text, data0, qrCodeOptions);
                        reply.writeNoException();
                        ICanvasPrinter._Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    case TRANSACTION_renderImage -> {
                        // The bitmap is rebuilt in this process from the parcel bytes; the style
                        // follows it in the same order the Proxy wrote them.
                        android.graphics.Bitmap image = ICanvasPrinter._Parcel.readTypedObject(data,
                                android.graphics.Bitmap.CREATOR);
                        com.synetec.omnidriver.aidl.printer.ImageStyle style = ICanvasPrinter._Parcel.readTypedObject(data,
                                com.synetec.omnidriver.aidl.printer.ImageStyle.CREATOR);
                        com.synetec.omnidriver.aidl.type.ResultWrapper _result = this.renderImage(image, style);
                        reply.writeNoException();
                        ICanvasPrinter._Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    case TRANSACTION_renderShape -> {
                        // A null style from the caller reaches renderShape as null.
                        com.synetec.omnidriver.aidl.printer.ShapeStyle style = ICanvasPrinter._Parcel.readTypedObject(data,
                                com.synetec.omnidriver.aidl.printer.ShapeStyle.CREATOR);
                        com.synetec.omnidriver.aidl.type.ResultWrapper _result = this.renderShape(style);
                        reply.writeNoException();
                        ICanvasPrinter._Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    case TRANSACTION_startPrint -> {
                        // The Binder read here belongs to the caller, and
                        // OnPrintListener.Stub.asInterface turns it into an object whose calls go
                        // back across to that process.
                        com.synetec.omnidriver.aidl.printer.OnPrintListener listener = com.synetec.omnidriver.aidl.printer.OnPrintListener.Stub
                                .asInterface(data.readStrongBinder());
                        com.synetec.omnidriver.aidl.type.ResultWrapper _result = this.startPrint(listener);
                        reply.writeNoException();
                        ICanvasPrinter._Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    case TRANSACTION_startPrint2 -> {
                        // The copy count is read before the listener's Binder, matching
                        // Proxy.startPrint2; no range check is done here, so any int reaches the
                        // implementation.
                        int copy = data.readInt();
                        com.synetec.omnidriver.aidl.printer.OnPrintListener listener = com.synetec.omnidriver.aidl.printer.OnPrintListener.Stub
                                .asInterface(data.readStrongBinder());
                        com.synetec.omnidriver.aidl.type.ResultWrapper _result = this.startPrint2(copy, listener);
                        reply.writeNoException();
                        ICanvasPrinter._Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    case TRANSACTION_feedMark -> {
                        // No arguments to read; the implementation's result is framed and returned
                        // like every other call.
                        com.synetec.omnidriver.aidl.type.ResultWrapper _result = this.feedMark();
                        reply.writeNoException();
                        ICanvasPrinter._Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
            }
            // Codes that match no case, including unknown or system codes, go to the Binder base
            // class, which handles the ones it knows and reports the rest as not handled.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * 关闭设备
     *
     * @return 结果包装类对象
     */
    public com.synetec.omnidriver.aidl.type.ResultWrapper closeDevice() throws android.os.RemoteException;

    /**
     * 走纸到标记
     *
     * @return 结果包装类对象
     */
    public com.synetec.omnidriver.aidl.type.ResultWrapper feedMark() throws android.os.RemoteException;

    /**
     * 获取状态
     *
     * @param status 打印状态（输出参数）
     * @return 结果包装类对象
     */
    public com.synetec.omnidriver.aidl.type.ResultWrapper getStatus(com.synetec.omnidriver.aidl.type.IntWrapper status)
            throws android.os.RemoteException;

    /**
     * 获取当前设备支持的最大有效打印宽度
     *
     * @param validWidth 有效打印宽度（输出参数）
     * @return 结果包装类对象
     */
    public com.synetec.omnidriver.aidl.type.ResultWrapper getValidWidth(
            com.synetec.omnidriver.aidl.type.IntWrapper validWidth) throws android.os.RemoteException;

    /**
     * 初始化打印设置
     *
     * @param option 打印配置参数
     * @return 结果包装类对象
     */
    public com.synetec.omnidriver.aidl.type.ResultWrapper init(com.synetec.omnidriver.aidl.printer.BaseOption option)
            throws android.os.RemoteException;

    /**
     * 打开设备
     *
     * @return 结果包装类对象
     */
    public com.synetec.omnidriver.aidl.type.ResultWrapper openDevice(int mode) throws android.os.RemoteException;

    /**
     * 绘制条码
     *
     * @param data  条码数据
     * @param style 条码样式
     * @return 结果包装类对象
     */
    public com.synetec.omnidriver.aidl.type.ResultWrapper renderBarCode(java.lang.String data,
            com.synetec.omnidriver.aidl.printer.BarcodeStyle style) throws android.os.RemoteException;

    /**
     * 绘制图片
     *
     * @param image 图片数据
     * @param style 图片样式
     * @return 结果包装类对象
     */
    public com.synetec.omnidriver.aidl.type.ResultWrapper renderImage(android.graphics.Bitmap image,
            com.synetec.omnidriver.aidl.printer.ImageStyle style) throws android.os.RemoteException;

    /**
     * 绘制二维码
     *
     * @param text          二维码字符数据
     * @param data          二维码字节数据
     * @param qrCodeOptions 二维码样式
     * @return 结果包装类对象
     */
    public com.synetec.omnidriver.aidl.type.ResultWrapper renderQrCode(java.lang.String text, byte[] data,
            com.synetec.omnidriver.aidl.printer.QrCodeStyle qrCodeOptions) throws android.os.RemoteException;

    /**
     * 绘制形状
     *
     * @param style 形状样式
     * @return 结果包装类对象
     */
    public com.synetec.omnidriver.aidl.type.ResultWrapper renderShape(com.synetec.omnidriver.aidl.printer.ShapeStyle style)
            throws android.os.RemoteException;

    /**
     * 绘制文本
     *
     * @param text  文本字符
     * @param style 文本样式
     * @return 结果包装类对象
     */
    public com.synetec.omnidriver.aidl.type.ResultWrapper renderText(java.lang.String text,
            com.synetec.omnidriver.aidl.printer.TextStyle style) throws android.os.RemoteException;

    /**
     * 开始打印
     *
     * @param listener 打印结果回调
     * @return 结果包装类对象
     */
    public com.synetec.omnidriver.aidl.type.ResultWrapper startPrint(
            com.synetec.omnidriver.aidl.printer.OnPrintListener listener) throws android.os.RemoteException;

    /**
     * 开始打印
     *
     * @param listener 打印结果回调
     * @return 结果包装类对象
     */
    public com.synetec.omnidriver.aidl.type.ResultWrapper startPrint2(int copy,
            com.synetec.omnidriver.aidl.printer.OnPrintListener listener) throws android.os.RemoteException;

    /**
     * Helper class for reading and writing nullable Parcelables.
     */
    public static class _Parcel {
        /**
         * Reads the int flag written by writeTypedObject: 0 means the sender had null and nothing
         * else follows, and any other value means the object's bytes come next and are handed to
         * the creator.
         */
        private static <T> T readTypedObject(@androidx.annotation.NonNull android.os.Parcel parcel,
                @androidx.annotation.NonNull android.os.Parcelable.Creator<T> c) {
            if ((0 != parcel.readInt())) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        /**
         * Writes 1 followed by the object for a non-null value, or just 0 for null, so every
         * nullable Parcelable takes at least one int on the wire. The flags pass through to
         * writeToParcel unchanged.
         */
        private static <T extends android.os.Parcelable> void writeTypedObject(@androidx.annotation.NonNull android.os.Parcel parcel,
                T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    /**
     * Written at the start of every Proxy request, checked by enforceInterface in onTransact, and
     * used as the key for attachInterface and queryLocalInterface; both processes must use the
     * identical string.
     */
    public static final java.lang.String DESCRIPTOR = "com.synetec.omnidriver.aidl.printer.ICanvasPrinter";
}
