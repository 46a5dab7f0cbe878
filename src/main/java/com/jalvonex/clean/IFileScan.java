/*
 * Defines the Binder contract of the all-file scan service and both ends of its transport. A
 * client gets an IFileScan from Stub.asInterface, which returns the service object itself when it
 * lives in this process and a Proxy otherwise. Each Proxy method writes the interface token and
 * its arguments into a Parcel, runs a synchronous transact and reads the reply. Stub.onTransact
 * checks the token, unpacks the arguments in the same order and calls the implementation, so
 * transaction codes, argument order and reply layout must match on both sides.
 */
package com.jalvonex.clean;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The all-file scan service, written as the AIDL tool writes an interface: a Stub for the side
 * that implements it (AllFileScanServiceImpl) and a Proxy for a remote one.
 */
public interface IFileScan extends IInterface {

    /**
     * The callback travels as a binder, and the service side rebuilds it through
     * IFileScanCallback.Stub.asInterface, so a callback from another process arrives there as a
     * Proxy.
     */
    void registerFileScanCallback(IFileScanCallback callback) throws RemoteException;

    void unregisterFileScanCallback(IFileScanCallback callback) throws RemoteException;

    void scanAllFiles() throws RemoteException;

    void cancelScan() throws RemoteException;

    /** Deletes the files at the paths, reporting onCleanFinished after delayTime ms. */
    void cleanFile(List<String> paths, long delayTime) throws RemoteException;

    /** The total size of the files found by the last scan. */
    long getFileSize() throws RemoteException;

    abstract class Stub extends Binder implements IFileScan {
        private static final String DESCRIPTOR = "com.jalvonex.clean.IFileScan";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order. Stub and Proxy both use
         * these constants, and the two ends of a connection must agree on every value.
         */
        static final int TRANSACTION_registerFileScanCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterFileScanCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_scanAllFiles = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_cancelScan = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_cleanFile = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getFileSize = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface on it returns this
            // object. That is how asInterface skips the Proxy inside one process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object for a binder of this process, else a Proxy; null for null. */
        public static IFileScan asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A local object that is not an IFileScan falls through to a Proxy instead of a
            // failing cast.
            if (local instanceof IFileScan) {
                return (IFileScan) local;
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
                // Descriptor queries are answered with the name alone, with no exception header.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerFileScanCallback:
                    // enforceInterface reads the token the Proxy wrote first and throws if it
                    // names another interface, so it must run before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    registerFileScanCallback(IFileScanCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterFileScanCallback:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterFileScanCallback(IFileScanCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_scanAllFiles:
                    data.enforceInterface(DESCRIPTOR);
                    scanAllFiles();
                    break;
                case TRANSACTION_cancelScan:
                    data.enforceInterface(DESCRIPTOR);
                    cancelScan();
                    break;
                case TRANSACTION_cleanFile:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the Proxy wrote them: the path list first,
                    // then delayTime. A null list written by the Proxy arrives as null.
                    List<String> paths = data.createStringArrayList();
                    cleanFile(paths, data.readLong());
                    break;
                case TRANSACTION_getFileSize:
                    data.enforceInterface(DESCRIPTOR);
                    long size = getFileSize();
                    // getFileSize returns early because its reply needs the size after the
                    // exception header, while the void calls share the header written after the
                    // switch.
                    reply.writeNoException();
                    reply.writeLong(size);
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
            // Every void call ends here, writing the empty exception header that the Proxy's
            // readException expects.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IFileScan {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Every request begins with the interface token that enforceInterface checks on the
             * receiving side.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /** Sends the call and returns the reply past its exception header; the caller recycles it. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 make the call synchronous, so transact blocks until the Stub has
                    // filled the reply.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception the remote side wrote into the reply. On success it
                    // moves past the header, so the result can be read next.
                    reply.readException();
                    return reply;
                } catch (RuntimeException | RemoteException e) {
                    // On failure the reply is recycled here, because no caller will receive it. On
                    // success, ownership passes to the caller.
                    reply.recycle();
                    throw e;
                } finally {
                    // The request parcel is recycled on both paths, so callers must not touch data
                    // after call returns.
                    data.recycle();
                }
            }

            @Override
            public void registerFileScanCallback(IFileScanCallback callback) throws RemoteException {
                Parcel data = start();
                // A null callback is sent as a null binder, which the Stub turns back into null
                // through asInterface.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                // Void calls recycle the reply at once, since it holds only the exception header.
                call(TRANSACTION_registerFileScanCallback, data).recycle();
            }

            @Override
            public void unregisterFileScanCallback(IFileScanCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_unregisterFileScanCallback, data).recycle();
            }

            @Override
            public void scanAllFiles() throws RemoteException {
                call(TRANSACTION_scanAllFiles, start()).recycle();
            }

            @Override
            public void cancelScan() throws RemoteException {
                call(TRANSACTION_cancelScan, start()).recycle();
            }

            @Override
            public void cleanFile(List<String> paths, long delayTime) throws RemoteException {
                Parcel data = start();
                // The list and delay are written in the order onTransact reads them.
                data.writeStringList(paths);
                data.writeLong(delayTime);
                call(TRANSACTION_cleanFile, data).recycle();
            }

            @Override
            public long getFileSize() throws RemoteException {
                // The returned reply is already past the exception header, so the next long is the
                // size.
                Parcel reply = call(TRANSACTION_getFileSize, start());
                try {
                    return reply.readLong();
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
