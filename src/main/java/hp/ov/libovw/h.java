package hp.ov.libovw;

import java.util.Vector;

// A request to a server and its reply.  The request is its code and
// its arguments in order; the reply is a list of values read in order,
// the error number first.

class h
{
  // major version of the ovw server of the session
  static int serverMajor;

  private int            code;
  private Vector<Object> args = new Vector<Object>();
  private Object[]       reply;
  private int            next;

  h(int code)
  {
    this.code = code;
  }

  static void a(int major)
  {
    serverMajor = major;
  }

  void a(Object value)
  {
    args.addElement(value);
  }

  void b(int value)
  {
    args.addElement(value);
  }

  // an id
  void c(int id)
  {
    args.addElement(id);
  }

  // the empty value, where the caller gave null
  void b(Object empty)
  {
    args.addElement(null);
  }

  // clears the arguments, so that the request can be sent again
  void b()
  {
    args.removeAllElements();
  }

  // sends the request; negative on failure
  int b(c connection)
  {
    try {
      connection.o.writeInt(code);
      connection.o.writeObject(args);
      connection.o.reset();
      connection.o.flush();
      return 0;
    } catch (Exception e) {
      return -1;
    }
  }

  // reads the reply; negative on failure
  int a(c connection)
  {
    try {
      reply = (Object[]) connection.i.readObject();
      next = 1;
      return 0;
    } catch (Exception e) {
      return -1;
    }
  }

  int d()
  {
    return (Integer) reply[0];
  }

  int c()
  {
    return (Integer) reply[next++];
  }

  Object f()
  {
    return reply[next++];
  }
}
