/*
 * Defines a Binder callback contract through which a scanning side reports progress, found items,
 * partial batches and completion to a listener that may live in another process. Stub is the
 * receiving end: onTransact checks the interface token, unpacks arguments from the incoming Parcel
 * and calls the abstract methods. Proxy is the sending end: each method packs its arguments in the
 * order Stub reads them, makes a synchronous transact and rethrows any exception the receiver
 * reported. A static default implementation, shared by all Proxy instances, runs a call locally
 * when transact reports it unhandled.
 */
package com.jalvonex.clean;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IRubbishTmsSdkCallback extends IInterface {
	public abstract class Stub extends Binder implements IRubbishTmsSdkCallback {
		/**
		 * Proxy writes this as the interface token and enforceInterface checks it on every call,
		 * so both ends must use the same string.
		 */
		private static final String DESCRIPTOR =
			"com.jalvonex.clean.IRubbishTmsSdkCallback";
		/**
		 * The Proxy sends these codes and onTransact dispatches on them, so each must stay unique.
		 */
		static final int TRANSACTION_onPartionResult = 4;
		static final int TRANSACTION_onRubbishFound  = 2;
		static final int TRANSACTION_onScanFinished = 3;
		static final int TRANSACTION_onScanProgressChanged = 1;

		public Stub() {
			// Registers this object under DESCRIPTOR so that asInterface in the same process gets
			// it back from queryLocalInterface instead of wrapping it in a Proxy.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A binder owned by this process yields the object itself, so calls become direct Java
		 * calls. A binder from another process has no local interface and is wrapped in a Proxy. A
		 * null binder yields null.
		 */
		public static IRubbishTmsSdkCallback asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface queryLocalInterface =
				iBinder.queryLocalInterface(DESCRIPTOR);
			if (queryLocalInterface != null
				&& (queryLocalInterface instanceof IRubbishTmsSdkCallback)) {
				return ((IRubbishTmsSdkCallback)queryLocalInterface);
			}
			return new Proxy(iBinder);
		}

		/**
		 * Installs the fallback used by every Proxy of this interface, and it can be set only
		 * once. Passing null while it is unset returns false and leaves it unset. Any call after a
		 * successful one throws.
		 */
		public static boolean setDefaultImpl(IRubbishTmsSdkCallback rubbishTmsSdkCallback) {
			if (Proxy.sDefaultImpl == null) {
				if (rubbishTmsSdkCallback != null) {
					Proxy.sDefaultImpl = rubbishTmsSdkCallback;
					return true;
				}
				return false;
			}
			throw new IllegalStateException("setDefaultImpl() called twice");
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2)
			throws RemoteException {
			RubbishCacheItem item;
			// INTERFACE_TRANSACTION is the framework's descriptor query, so it is answered by
			// writing DESCRIPTOR instead of being dispatched.
			if (i != INTERFACE_TRANSACTION) {
				Bundle bundle = null;
				switch (i) {
					case TRANSACTION_onScanProgressChanged:
					parcel.enforceInterface(DESCRIPTOR);
					onScanProgressChanged(parcel.readInt());
					parcel2.writeNoException();
					return true;
					case TRANSACTION_onRubbishFound:
					parcel.enforceInterface(DESCRIPTOR);
					long j = parcel.readLong();
					// Each nullable Parcelable is preceded by an int flag, 1 for present and 0 for
					// null, exactly as Proxy writes it. Reads must follow the write order: long,
					// item flag and item, then bundle flag and bundle.
					if (parcel.readInt() != 0) {
						item =
							RubbishCacheItem.CREATOR.createFromParcel(parcel);
					} else {
						item = null;
					}
					if (parcel.readInt() != 0) {
						bundle = Bundle.CREATOR.createFromParcel(parcel);
					}
					onRubbishFound(j, item, bundle);
					parcel2.writeNoException();
					return true;
					case TRANSACTION_onScanFinished:
					parcel.enforceInterface(DESCRIPTOR);
					onScanFinished(parcel.readLong());
					parcel2.writeNoException();
					return true;
					case TRANSACTION_onPartionResult:
					parcel.enforceInterface(DESCRIPTOR);
					long id = parcel.readLong();
					int index = parcel.readInt();
					if (parcel.readInt() != 0) {
						bundle = Bundle.CREATOR.createFromParcel(parcel);
					}
					// Java evaluates arguments left to right, so the typed list is read after the
					// id, index and bundle, which matches Proxy writing the list last.
					onPartionResult(id, index, bundle,
						parcel.createTypedArrayList(RubbishCacheItem.CREATOR));
					parcel2.writeNoException();
					return true;
					default:
					// Codes not listed here go to Binder's own handling.
					return super.onTransact(i, parcel, parcel2, i2);
				}
			} else {
				parcel2.writeString(DESCRIPTOR);
				return true;
			}
		}

		private static class Proxy implements IRubbishTmsSdkCallback {
			/**
			 * This field is static, so every Proxy of this interface shares it. It is set only
			 * through Stub.setDefaultImpl.
			 */
			public static IRubbishTmsSdkCallback sDefaultImpl;
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				this.mRemote = iBinder;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void onScanProgressChanged(int i) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(i);
					// Flags 0 make this a two-way call that waits for the reply. If transact
					// returns false and a default implementation exists, the call runs locally on
					// that implementation. Otherwise readException rethrows any exception the
					// receiver wrote in place of writeNoException.
					if (this.mRemote.transact(TRANSACTION_onScanProgressChanged, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						return;
					}
					Stub.getDefaultImpl().onScanProgressChanged(i);
				} finally {
					// Both Parcels come from a pool and are returned on every path, including when
					// readException throws.
					reply.recycle();
					data.recycle();
				}
			}

			public void onRubbishFound(long j, RubbishCacheItem rubbishCacheItem,
				Bundle bundle) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(j);
					if (rubbishCacheItem != null) {
						data.writeInt(1);
						rubbishCacheItem.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					if (bundle != null) {
						data.writeInt(1);
						bundle.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					if (this.mRemote.transact(TRANSACTION_onRubbishFound, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						return;
					}
					Stub.getDefaultImpl().onRubbishFound(j, rubbishCacheItem,
						bundle);
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onScanFinished(long j) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(j);
					if (this.mRemote.transact(TRANSACTION_onScanFinished, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						return;
					}
					Stub.getDefaultImpl().onScanFinished(j);
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onPartionResult(long j, int i, Bundle bundle,
				List<RubbishCacheItem> list) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(j);
					data.writeInt(i);
					if (bundle != null) {
						data.writeInt(1);
						bundle.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// writeTypedList writes the size and then each item, or -1 for a null list,
					// which createTypedArrayList on the receiving side turns back into null.
					data.writeTypedList(list);
					if (this.mRemote.transact(TRANSACTION_onPartionResult, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						return;
					}
					Stub.getDefaultImpl().onPartionResult(j, i, bundle, list);
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		public static IRubbishTmsSdkCallback getDefaultImpl() {
			return Proxy.sDefaultImpl;
		}
	}

	/**
	 * The bundle and the list may both arrive as null, because they are encoded as nullable on the
	 * wire.
	 */
	void onPartionResult(long j, int i, Bundle bundle,
		List<RubbishCacheItem> list) throws RemoteException;
	void onRubbishFound(long j, RubbishCacheItem rubbishCacheItem,
		Bundle bundle) throws RemoteException;
	void onScanFinished(long j) throws RemoteException;
	void onScanProgressChanged(int i) throws RemoteException;

	/**
	 * No-op implementation whose asBinder returns null. It can serve as a base class or as the
	 * fallback passed to setDefaultImpl.
	 */
	class Default implements IRubbishTmsSdkCallback {

		public IBinder asBinder() {
			return null;
		}

		public void onScanProgressChanged(int i) throws RemoteException {
		}

		public void onRubbishFound(long j, RubbishCacheItem rubbishCacheItem,
			Bundle bundle) throws RemoteException {
		}

		public void onScanFinished(long j) throws RemoteException {
		}

		public void onPartionResult(long j, int i, Bundle bundle,
			List<RubbishCacheItem> list) throws RemoteException {
		}
	}
}
