/*
 * Defines the Binder contract by which the scan service reports progress, each file found, the
 * final list with an error code and the result of a clean, plus both ends of its transport. Proxy
 * packs each call into a Parcel after the interface token and sends it synchronously.
 * Stub.onTransact checks the token, unpacks the values in the same order and calls the
 * implementation. A SubBigfileInfo travels in its Parcelable form and is rebuilt through its
 * CREATOR.
 */
package com.jalvonex.clean;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Progress and results of the all-file scan (IFileScan), written as the AIDL tool writes an
 * interface: a Stub for the side that implements it and a Proxy for a remote one.
 */
public interface IFileScanCallback extends IInterface {

    void onScanProgressChanged(int progress) throws RemoteException;

    void onFileFound(long currentSize, SubBigfileInfo fileInfo) throws RemoteException;

    void onScanFinished(List<SubBigfileInfo> fileList, int errorCode) throws RemoteException;

    void onCleanFinished(boolean isSuccess) throws RemoteException;

    abstract class Stub extends Binder implements IFileScanCallback {
        private static final String DESCRIPTOR = "com.jalvonex.clean.IFileScanCallback";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION, and Stub and Proxy must
         * agree on every value.
         */
        static final int TRANSACTION_onScanProgressChanged = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFileFound = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onScanFinished = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onCleanFinished = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface return this object directly within its
            // own process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object for a binder of this process, else a Proxy; null for null. */
        public static IFileScanCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IFileScanCallback) {
                return (IFileScanCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onScanProgressChanged:
                    // The token check must come before any argument is read, since the Proxy
                    // writes the token first.
                    data.enforceInterface(DESCRIPTOR);
                    onScanProgressChanged(data.readInt());
                    break;
                case TRANSACTION_onFileFound:
                    data.enforceInterface(DESCRIPTOR);
                    // The size is read before the presence flag because the Proxy writes it first.
                    long size = data.readLong();
                    // A nonzero flag means a SubBigfileInfo follows and is rebuilt by its CREATOR.
                    // A 0 flag means the Proxy sent null.
                    onFileFound(size, data.readInt() != 0 ? SubBigfileInfo.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_onScanFinished:
                    data.enforceInterface(DESCRIPTOR);
                    // The list must be read before the error code. A null list written by
                    // writeTypedList comes back as null.
                    List<SubBigfileInfo> list = data.createTypedArrayList(SubBigfileInfo.CREATOR);
                    onScanFinished(list, data.readInt());
                    break;
                case TRANSACTION_onCleanFinished:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, and any nonzero value reads as true.
                    onCleanFinished(data.readInt() != 0);
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Each handled call ends with an empty exception header, which the Proxy's
            // readException consumes.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IFileScanCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * No callback returns data, so both parcels are recycled in the finally block whether
             * the call succeeds or throws.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 make transact synchronous, so each callback blocks the sender until
                    // the receiver's onTransact returns.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception written by the receiving side as a local one.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onScanProgressChanged(int progress) throws RemoteException {
                Parcel data = start();
                data.writeInt(progress);
                call(TRANSACTION_onScanProgressChanged, data);
            }

            @Override
            public void onFileFound(long currentSize, SubBigfileInfo fileInfo) throws RemoteException {
                Parcel data = start();
                data.writeLong(currentSize);
                // A presence flag comes before the object so the Stub can tell null from a
                // SubBigfileInfo, and this order must match onTransact.
                if (fileInfo != null) {
                    data.writeInt(1);
                    fileInfo.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_onFileFound, data);
            }

            @Override
            public void onScanFinished(List<SubBigfileInfo> fileList, int errorCode) throws RemoteException {
                Parcel data = start();
                // writeTypedList writes the count and each item's Parcelable form, or -1 for a
                // null list.
                data.writeTypedList(fileList);
                data.writeInt(errorCode);
                call(TRANSACTION_onScanFinished, data);
            }

            @Override
            public void onCleanFinished(boolean isSuccess) throws RemoteException {
                Parcel data = start();
                // Encoded as 1 or 0 to match the Stub's nonzero test.
                data.writeInt(isSuccess ? 1 : 0);
                call(TRANSACTION_onCleanFinished, data);
            }
        }
    }
}
