import hp.ov.libovw.LibOvw;
import hp.ov.libovw.LibOvwException;

// A short client of libovw: opens a session on the ovw server given as
// host:display and the object database on the port given, shows the
// server and application names, creates an object and ends the session.
//
//   java OVwExample localhost:0 2447

public class OVwExample
{
  public static void main(String[] argv)
    throws LibOvwException
  {
    LibOvw ovw = new LibOvw("OVwExample");
    ovw.OVwInitSession("OVwExample", argv[0], Integer.parseInt(argv[1]));
    System.out.println("server: " + ovw.OVwServer());
    System.out.println("application: " + ovw.OVwGetAppName());
    String name = ovw.OVwDbGetUniqObjectName(0, "example");
    int object = ovw.OVwDbCreateObjectBySelectionName(name);
    System.out.println("object " + ovw.OVwDbObjectIdToSelectionName(object) + ": id " + object);
    ovw.OVwDone();
  }
}
