/* Stand-in for SQLCipher's native library: an empty library, so that G's
 * System.loadLibrary("sqlcipher") finds something to load on this host.
 * The database itself is plain SQLite through stubs/android/net/sqlcipher. */
