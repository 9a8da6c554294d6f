package hp.ov.libovw;

// The connection to the object database server ovwdb.  It is opened,
// used and closed as the connection to ovw is; ovwdb sends no events.

class OVwDbConnection extends OVwConnection
{
}
