/*
 * Defines the Binder contract for driving a rubbish-scan service. Through it a client starts and
 * cancels a deep scan, queries the scan state and cached results, clears caches, runs per-package
 * scan and clear calls, and registers IRubbishTmsSdkCallback listeners. Stub receives calls:
 * onTransact verifies the token, decodes the arguments, invokes the abstract method and, after
 * writeNoException, writes any return value. Proxy is used by a client holding the service binder.
 * It writes arguments in the order Stub reads them and decodes the reply in the order Stub writes
 * it. When transact reports a code unhandled, Proxy falls back to the single static default
 * implementation if one is set.
 */
package com.jalvonex.clean;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IRubbishTmsSdkScan extends IInterface {
	void clearDeepScanCache() throws RemoteException;

	void deepScanRubbish() throws RemoteException;

	/**
	 * The reply carries a typed list, so a null list on the service side reaches the caller as
	 * null, not as an empty list.
	 */
	List<RubbishCacheItem> getDeepScanRubbishCache() throws RemoteException;

	long getDeepScanRubbishCacheSize() throws RemoteException;

	boolean isDeepScanCacheValidate() throws RemoteException;

	boolean isRubbishDeepScaning() throws RemoteException;

	/**
	 * The callback crosses the process boundary as its binder. The service therefore receives the
	 * same object for a listener in its own process, or a Proxy for a remote one. A null callback
	 * arrives as null.
	 */
	void registerRubbishDeepCallback(IRubbishTmsSdkCallback callback) throws RemoteException;

	void cancelDeepScanRubbish() throws RemoteException;

	/**
	 * The package name is sent as a single string and may be null, since Parcel strings allow
	 * null.
	 */
	void clearAppRubbish(String packageName) throws RemoteException;
	
	/**
	 * Both strings are written in this order, package name first, and Stub reads them in the same
	 * order.
	 */
	void scan4App(String packageName, String createtime) throws RemoteException;

	void unregisterRubbishDeepCallback(IRubbishTmsSdkCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements IRubbishTmsSdkScan {
		/**
		 * Proxy sends this token with every call and enforceInterface rejects any mismatch, so the
		 * token must match on both sides.
		 */
		private static final String DESCRIPTOR = "com.jalvonex.clean.IRubbishTmsSdkScan";
		/**
		 * The Proxy sends these codes and onTransact dispatches on them. Each code must stay
		 * unique, or calls reach the wrong method.
		 */
		static final int TRANSACTION_clearDeepScanCache = 9;
		static final int TRANSACTION_clearAppRubbish = 11;
		static final int TRANSACTION_scan4App = 10;
		static final int TRANSACTION_deepScanRubbish = 3;
		static final int TRANSACTION_getDeepScanRubbishCache = 4;
		static final int TRANSACTION_getDeepScanRubbishCacheSize = 5;
		static final int TRANSACTION_isDeepScanCacheValidate = 8;
		static final int TRANSACTION_isRubbishDeepScaning = 7;
		static final int TRANSACTION_registerRubbishDeepCallback = 1;
		static final int TRANSACTION_cancelDeepScanRubbish = 6;
		static final int TRANSACTION_unregisterRubbishDeepCallback = 2;

		public Stub() {
			// Registers this object so that a same-process asInterface returns it directly and no
			// Parcel round trip takes place.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * For a null binder this returns null. A local binder returns the service object itself,
		 * and any other binder is wrapped in a Proxy that marshals each call.
		 */
		public static IRubbishTmsSdkScan asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface queryLocalInterface =
				iBinder.queryLocalInterface(DESCRIPTOR);
			if (queryLocalInterface != null
				&& (queryLocalInterface instanceof IRubbishTmsSdkScan)) {
				return ((IRubbishTmsSdkScan)queryLocalInterface);
			}
			return new Proxy(iBinder);
		}

		/**
		 * Sets the fallback shared by all Proxy instances, once only. Null while unset returns
		 * false without storing it, and a second call after a successful one throws
		 * IllegalStateException.
		 */
		public static boolean setDefaultImpl(IRubbishTmsSdkScan rubbishTmsSdkScan) {
			if (Proxy.sDefaultImpl == null) {
				if (rubbishTmsSdkScan != null) {
					Proxy.sDefaultImpl = rubbishTmsSdkScan;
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
			if (i != INTERFACE_TRANSACTION) {
				// These hold the boolean results for the reply, which carries them as an int, 1
				// for true and 0 for false.
				boolean validFlag = false;
				boolean scanningFlag = false;
				switch (i) {
					case TRANSACTION_registerRubbishDeepCallback:
					parcel.enforceInterface(DESCRIPTOR);
					// readStrongBinder returns the sender's binder or null.
					// IRubbishTmsSdkCallback.Stub.asInterface maps null to null, so the
					// implementation must accept a null callback. A local listener comes back as
					// itself and a remote one as a callback Proxy.
					registerRubbishDeepCallback(
						IRubbishTmsSdkCallback.Stub.asInterface(
						parcel.readStrongBinder()));
					parcel2.writeNoException();
					return true;
					case TRANSACTION_unregisterRubbishDeepCallback:
					parcel.enforceInterface(DESCRIPTOR);
					unregisterRubbishDeepCallback(
						IRubbishTmsSdkCallback.Stub.asInterface(
						parcel.readStrongBinder()));
					parcel2.writeNoException();
					return true;
					case TRANSACTION_deepScanRubbish:
					parcel.enforceInterface(DESCRIPTOR);
					deepScanRubbish();
					parcel2.writeNoException();
					return true;
					case TRANSACTION_getDeepScanRubbishCache:
					parcel.enforceInterface(DESCRIPTOR);
					List<RubbishCacheItem> deepScanRubbishCache =
						getDeepScanRubbishCache();
					// writeNoException must come before the result, because Proxy calls
					// readException first and reads the value only afterwards.
					parcel2.writeNoException();
					// A null list is written as a size of -1, so the Proxy's createTypedArrayList
					// returns null instead of an empty list.
					parcel2.writeTypedList(deepScanRubbishCache);
					return true;
					case TRANSACTION_getDeepScanRubbishCacheSize:
					parcel.enforceInterface(DESCRIPTOR);
					long deepScanRubbishCacheSize =
						getDeepScanRubbishCacheSize();
					parcel2.writeNoException();
					parcel2.writeLong(deepScanRubbishCacheSize);
					return true;
					case TRANSACTION_cancelDeepScanRubbish:
					parcel.enforceInterface(DESCRIPTOR);
					cancelDeepScanRubbish();
					parcel2.writeNoException();
					return true;
					case TRANSACTION_isRubbishDeepScaning:
					parcel.enforceInterface(DESCRIPTOR);
					boolean isRubbishDeepScaning = isRubbishDeepScaning();
					parcel2.writeNoException();
					if (isRubbishDeepScaning) {
						scanningFlag = true;
					}
					// For example, a true result is written as 1 and Proxy decodes any nonzero int
					// as true.
					parcel2.writeInt(scanningFlag ? 1 : 0);
					return true;
					case TRANSACTION_isDeepScanCacheValidate:
					parcel.enforceInterface(DESCRIPTOR);
					boolean isDeepScanCacheValidate = isDeepScanCacheValidate();
					parcel2.writeNoException();
					if (isDeepScanCacheValidate) {
						validFlag = true;
					}
					parcel2.writeInt(validFlag ? 1 : 0);
					return true;
					case TRANSACTION_clearDeepScanCache:
					parcel.enforceInterface(DESCRIPTOR);
					clearDeepScanCache();
					parcel2.writeNoException();
					return true;
					case TRANSACTION_scan4App:
					parcel.enforceInterface(DESCRIPTOR);
					// The arguments are evaluated left to right, so the first string read is the
					// package name and the second is the time argument, matching Proxy's write
					// order.
					scan4App(parcel.readString(), parcel.readString());
					parcel2.writeNoException();
					return true;
					case TRANSACTION_clearAppRubbish:
					parcel.enforceInterface(DESCRIPTOR);
					clearAppRubbish(parcel.readString());
					parcel2.writeNoException();
					return true;
					default:
					// Any other code goes to Binder's own handling.
					return super.onTransact(i, parcel, parcel2, i2);
				}
			} else {
				// This answers the framework's descriptor query with DESCRIPTOR.
				parcel2.writeString(DESCRIPTOR);
				return true;
			}
		}

		private static class Proxy implements IRubbishTmsSdkScan {
			/**
			 * Static, so one fallback serves every Proxy. Stub.getDefaultImpl reads this field.
			 */
			public static IRubbishTmsSdkScan sDefaultImpl;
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

			public void registerRubbishDeepCallback(IRubbishTmsSdkCallback rubbishTmsSdkCallback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					IBinder iBinder = null;
					if (rubbishTmsSdkCallback != null) {
						iBinder = rubbishTmsSdkCallback.asBinder();
					}
					// Only the binder travels. A local Stub is passed as itself, so the service
					// can call back into this process through it. A null callback is sent as a
					// null binder.
					data.writeStrongBinder(iBinder);
					// A synchronous call with flags 0. If transact returns false and a default
					// implementation is set, the call is repeated locally on it. Otherwise
					// readException rethrows any failure reported by the service.
					if (this.mRemote.transact(TRANSACTION_registerRubbishDeepCallback, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						return;
					}
					Stub.getDefaultImpl().registerRubbishDeepCallback(
						rubbishTmsSdkCallback);
				} finally {
					// Both pooled Parcels are recycled whether the call returns or throws.
					reply.recycle();
					data.recycle();
				}
			}

			public void unregisterRubbishDeepCallback(IRubbishTmsSdkCallback rubbishTmsSdkCallback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					IBinder iBinder = null;
					if (rubbishTmsSdkCallback != null) {
						iBinder = rubbishTmsSdkCallback.asBinder();
					}
					data.writeStrongBinder(iBinder);
					if (this.mRemote.transact(TRANSACTION_unregisterRubbishDeepCallback, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						return;
					}
					Stub.getDefaultImpl().unregisterRubbishDeepCallback(
						rubbishTmsSdkCallback);
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void deepScanRubbish() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (this.mRemote.transact(TRANSACTION_deepScanRubbish, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						return;
					}
					Stub.getDefaultImpl().deepScanRubbish();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public List<RubbishCacheItem> getDeepScanRubbishCache() throws RemoteException {
				List<RubbishCacheItem> list = null;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (this.mRemote.transact(TRANSACTION_getDeepScanRubbishCache, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						// If the service failed, readException throws before any list data is
						// read. Otherwise the list is rebuilt with RubbishCacheItem.CREATOR, and a
						// written size of -1 yields null.
						list = reply.createTypedArrayList(RubbishCacheItem.CREATOR);
						return list;
					}
					list = Stub.getDefaultImpl().getDeepScanRubbishCache();
					return list;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public long getDeepScanRubbishCacheSize() throws RemoteException {
				// This initial 0 is never returned as is. Every path either returns the value read
				// from the reply or from the default implementation, or throws.
				long j = 0;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (this.mRemote.transact(TRANSACTION_getDeepScanRubbishCacheSize, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						// The long is read only after readException, matching Stub writing
						// writeNoException first and the size second.
						j = reply.readLong();
						return j;
					}
					j = Stub.getDefaultImpl().getDeepScanRubbishCacheSize();
					return j;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void cancelDeepScanRubbish() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (this.mRemote.transact(TRANSACTION_cancelDeepScanRubbish, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						return;
					}
					Stub.getDefaultImpl().cancelDeepScanRubbish();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			public void scan4App(String pkg, String createTime) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// The package name is written before the time string, because Stub reads the
					// first string as the package name.
					data.writeString(pkg);
					data.writeString(createTime);
					if (this.mRemote.transact(TRANSACTION_scan4App, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						return;
					}
					Stub.getDefaultImpl().scan4App(pkg, createTime);
				} finally {
					reply.recycle();
					data.recycle();
				}				
			}
			
			public void clearAppRubbish(String packageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// The package name is the only argument and may be null.
					data.writeString(packageName);
					if (this.mRemote.transact(TRANSACTION_clearAppRubbish, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						return;
					}
					Stub.getDefaultImpl().clearAppRubbish(packageName);
				} finally {
					reply.recycle();
					data.recycle();
				}							
			}
			

			public boolean isRubbishDeepScaning() throws RemoteException {
				boolean result = false;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (this.mRemote.transact(TRANSACTION_isRubbishDeepScaning, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						// Any nonzero int decodes as true, matching the 1 or 0 that Stub writes.
						if (reply.readInt() != 0) {
							result = true;
						}
					} else {
						result = Stub.getDefaultImpl().isRubbishDeepScaning();
					}
					// The Parcels are recycled explicitly on the normal path here and again in the
					// catch block on the exceptional path, so every exit returns both to the pool
					// before returning or rethrowing.
					reply.recycle();
					data.recycle();
					return result;
				} catch (Throwable th) {
					reply.recycle();
					data.recycle();
					throw th;
				}
			}

			public boolean isDeepScanCacheValidate() throws RemoteException {
				boolean result = false;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (this.mRemote.transact(TRANSACTION_isDeepScanCacheValidate, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						if (reply.readInt() != 0) {
							result = true;
						}
					} else {
						result = Stub.getDefaultImpl().isDeepScanCacheValidate();
					}
					reply.recycle();
					data.recycle();
					return result;
				} catch (Throwable th) {
					reply.recycle();
					data.recycle();
					throw th;
				}
			}

			public void clearDeepScanCache() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (this.mRemote.transact(TRANSACTION_clearDeepScanCache, data, reply, 0)
						|| Stub.getDefaultImpl() == null) {
						reply.readException();
						return;
					}
					Stub.getDefaultImpl().clearDeepScanCache();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		public static IRubbishTmsSdkScan getDefaultImpl() {
			return Proxy.sDefaultImpl;
		}

	}

	/**
	 * Every method does nothing. The queries answer null, 0 and false, so a caller falling back to
	 * this class sees no cached items, a size of 0 and false from both state queries.
	 */
	public static class Default implements IRubbishTmsSdkScan {

		public IBinder asBinder() {
			return null;
		}

		public void registerRubbishDeepCallback(IRubbishTmsSdkCallback rubbishTmsSdkCallback) throws RemoteException {
		}

		public void unregisterRubbishDeepCallback(IRubbishTmsSdkCallback rubbishTmsSdkCallback) throws RemoteException {
		}

		public void deepScanRubbish() throws RemoteException {
		}

		public List<RubbishCacheItem> getDeepScanRubbishCache() throws RemoteException {
			return null;
		}

		public long getDeepScanRubbishCacheSize() throws RemoteException {
			return 0;
		}

		public void cancelDeepScanRubbish() throws RemoteException {
		}

		public boolean isRubbishDeepScaning() throws RemoteException {
			return false;
		}

		public boolean isDeepScanCacheValidate() throws RemoteException {
			return false;
		}

		public void clearDeepScanCache() throws RemoteException {
		}
		
		public void scan4App(String pkg, String createTime) throws RemoteException {
		}
		
		public void clearAppRubbish(String packageName) throws RemoteException {
		}
	}
}
