package hp.ov.ovw;

// Stand-in for the servers of HP OpenView Windows, which cannot be had
// here: the map server ovw (port 3700 + display) and the object database
// server ovwdb (the database port), both on the loopback address.  It
// keeps one map and one object database in memory, shared by both, and
// answers the requests of libovw from them.  What a person does in the
// map window it takes as lines on its standard input, and offers tests
// the same as methods:
//   select SYMBOL...        selects the objects of the symbols
//   action NAME             picks the menu action NAME
//   drop SYMBOL             drops on the symbol
//   event NUMBER OBJECT...  raises the event for the objects
//
//   java hp.ov.ovw.OVwServer [display [dbPort [name [alternateServer]]]]

import hp.ov.libovw.*;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.*;
import java.util.function.IntUnaryOperator;
import java.util.function.Predicate;

public class OVwServer
{
  // the version it gives: 7.0
  static final int Major = 7;
  static final int Minor = 0;

  // error numbers
  static final int NoSuchObject = 40;
  static final int NoSuchField  = 41;
  static final int NoSuchSubmap = 42;
  static final int NoSuchSymbol = 43;
  static final int NoSuchType   = 44;
  static final int NoSuchEnum   = 45;
  static final int NoValue      = 46;
  static final int WrongType    = 47;
  static final int NameInUse    = 48;
  static final int WrongState   = 49;

  // the ports listened on
  public int ovw_port;
  public int db_port;

  private String name;
  private String alternate;
  private int    id = 0;          // the last id given
  private int    error;           // error number of the request answered
  private List<?> args;           // its arguments
  private int    busy;

  private OVwMapInfo map = new OVwMapInfo();
  private TreeMap<Integer, OVwFieldInfo> fields = new TreeMap<>();
  private TreeMap<Integer, Vector<String>> enums = new TreeMap<>();
  private TreeMap<Integer, OVwObjectInfo> objects = new TreeMap<>();
  private TreeMap<Integer, TreeMap<Integer, OVwFieldValue>> values = new TreeMap<>();
  private TreeMap<Integer, OVwSubmapInfo> submaps = new TreeMap<>();
  private TreeMap<Integer, OVwSymbolInfo> symbols = new TreeMap<>();
  private TreeMap<String, OVwFieldBindList> types = new TreeMap<>();
  private TreeMap<String, OVwFieldBindList> config = new TreeMap<>();
  private TreeSet<Integer> selected = new TreeSet<>();
  private Vector<Session> sessions = new Vector<>();
  private int selectionName;
  private int hostname;

  /*
   |  ovwPort, dbPort -- the ports to listen on, 0 for any free one
   |  name -- the name the server gives itself
   |  alternate -- the alternate database server it names, or null
   */

  public OVwServer(int ovwPort, int dbPort, String name, String alternate)
    throws IOException
  {
    this.name = name;
    this.alternate = alternate;
    map.map_name = "default";
    map.permissions = 1;
    map.creation_time = (int) (System.currentTimeMillis() / 1000);
    OVwSubmapInfo root = new OVwSubmapInfo();
    root.submap_name = "Root";
    map.root_submap_id = createSubmap(root, null);
    int names = LibOvw.ovwNameField | LibOvw.ovwLocateField;
    selectionName = createField("Selection Name", 3, names);
    hostname = createField("IP Hostname", 3, names);
    // the symbol types, and the capability each gives its objects
    type("Computer:Workstation", createField("isComputer", 2, LibOvw.ovwCapabilityField));
    type("Connector:Router", createField("isRouter", 2, LibOvw.ovwCapabilityField));
    type("Connection:Generic", 0);
    ovw_port = listen(ovwPort, true);
    db_port = listen(dbPort, false);
  }

  public static void main(String[] argv)
    throws IOException
  {
    OVwServer server = new OVwServer(
      3700 + (argv.length > 0 ? Integer.parseInt(argv[0]) : 0),
      argv.length > 1 ? Integer.parseInt(argv[1]) : 2447,
      argv.length > 2 ? argv[2] : "localhost", argv.length > 3 ? argv[3] : null);
    System.out.println("ovw on port " + server.ovw_port + ", ovwdb on port " + server.db_port);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      String[] w = line.trim().split("\\s+");
      try {
        if (w[0].equals("select")) {
          System.out.println(server.select(ints(w, 1)) + " objects selected");
        } else if (w[0].equals("action")) {
          System.out.println("sent to " + server.action(w[1]) + " clients");
        } else if (w[0].equals("drop")) {
          System.out.println("sent to " + server.drop(Integer.parseInt(w[1])) + " clients");
        } else if (w[0].equals("event")) {
          System.out.println("sent to " + server.event(Integer.parseInt(w[1]), ints(w, 2)) + " clients");
        } else {
          throw new IllegalArgumentException();
        }
      } catch (RuntimeException e) {
        System.out.println("select SYMBOL... | action NAME | drop SYMBOL | event NUMBER OBJECT...");
      }
    }
  }

  private static int[] ints(String[] w, int from)
  {
    int[] r = new int[w.length - from];
    for (int k = 0; k < r.length; k++) {
      r[k] = Integer.parseInt(w[from + k]);
    }
    return r;
  }

  /*
   |  what a person does in the map window; each answers how many
   |  clients it reached (select: how many objects are selected)
   */

  public synchronized int select(int... symbolIds)
  {
    selected.clear();
    for (int sym : symbolIds) {
      if (symbols.containsKey(sym)) {
        selected.add(symbols.get(sym).object_id);
      }
    }
    return selected.size();
  }

  // the action carries the selected objects
  public synchronized int action(String action)
  {
    return send(s -> s.actions.contains(action), action, ids(selected));
  }

  // the drop goes by the type of the symbol dropped on, and carries it
  public synchronized int drop(int symbolId)
  {
    OVwSymbolInfo y = symbols.get(symbolId);
    return y == null ? 0 : send(s -> {
      boolean to = s.drops.contains(y.symbol_type);
      if (to) {
        s.dropped = y;
      }
      return to;
    }, y.symbol_type, y);
  }

  public synchronized int event(int number, int... objectIds)
  {
    Vector<Integer> l = new Vector<>();
    for (int obj : objectIds) {
      if (objects.containsKey(obj)) {
        l.add(obj);
      }
    }
    return send(s -> s.callbacks.contains(number), number, ids(l));
  }

  private int send(Predicate<Session> to, Object event, Object data)
  {
    int sent = 0;
    for (Session s : sessions) {
      if (to.test(s)) {
        try {
          s.events.writeObject(new Object[] {event, data});
          s.events.reset();
          s.events.flush();
          sent++;
        } catch (Exception e) {
          // the client has gone
        }
      }
    }
    return sent;
  }

  /*
   |  connections: a client opens a session (key 0) and is given its
   |  version and a key; an ovw client then opens the socket of its
   |  events with that key
   */

  private int listen(int port, boolean ovw)
    throws IOException
  {
    ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    new Thread(() -> {
      while (true) {
        try {
          hello(server.accept(), ovw);
        } catch (IOException e) {
          // the client went away
        }
      }
    }).start();
    return server.getLocalPort();
  }

  private void hello(Socket socket, boolean ovw)
    throws IOException
  {
    ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    out.flush();
    ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
    int key = in.readInt();
    synchronized (this) {
      if (key == 0) {
        Session s = new Session(socket, in, out, ovw ? ++id : 0);
        sessions.add(s);
        out.writeInt(Major);
        out.writeInt(Minor);
        out.writeInt(s.key);
        s.start();
      } else {
        for (Session s : sessions) {
          if (s.key == key) {
            s.events = out;
          }
        }
        out.writeInt(key);
      }
      out.flush();
    }
  }

  private class Session extends Thread
  {
    Socket             socket;
    ObjectInputStream  in;
    ObjectOutputStream out;
    ObjectOutputStream events;
    int                key;
    String             app;
    boolean            sync;
    TreeSet<Integer>   callbacks = new TreeSet<>();
    TreeSet<String>    actions = new TreeSet<>();
    TreeSet<String>    drops = new TreeSet<>();
    OVwSymbolInfo      dropped;       // the last drop sent

    Session(Socket socket, ObjectInputStream in, ObjectOutputStream out, int key)
    {
      this.socket = socket;
      this.in = in;
      this.out = out;
      this.key = key;
    }

    // answers requests until the client leaves (code 4) or goes
    public void run()
    {
      try {
        for (int code; (code = in.readInt()) != 4; ) {
          List<?> request = (List<?>) in.readObject();
          synchronized (OVwServer.this) {
            Object[] reply = handle(this, code, request);
            if (reply != null) {
              out.writeObject(reply);
              out.reset();
              out.flush();
            }
          }
        }
      } catch (Exception e) {
        // the client has gone
      }
      synchronized (OVwServer.this) {
        sessions.remove(this);
      }
      try {
        socket.close();
        if (events != null) {
          events.close();
        }
      } catch (IOException e) {
        // closed already
      }
    }
  }

  /*
   |  requests
   */

  private Object[] reply(Object... values)
  {
    Object[] r = new Object[values.length + 1];
    r[0] = error;
    System.arraycopy(values, 0, r, 1, values.length);
    return r;
  }

  private int i(int k)
  {
    return (Integer) args.get(k);
  }

  private String s(int k)
  {
    return (String) args.get(k);
  }

  @SuppressWarnings("unchecked")
  private <T> T a(int k)
  {
    return (T) args.get(k);
  }

  private static OVwIntResult number(int value)
  {
    OVwIntResult r = new OVwIntResult();
    r.value = value;
    return r;
  }

  // the answer to a request that changes one thing
  private int done()
  {
    return error == 0 ? 0 : -1;
  }

  // does each item of a list request; item k answers its error number.
  // The result: the items done, or -1 when there were some and none was.
  private int each(int count, IntUnaryOperator item)
  {
    int done = 0;
    for (int k = 0; k < count; k++) {
      error = 0;
      if (item.applyAsInt(k) == 0) {
        done++;
      }
    }
    return done > 0 || count == 0 ? done : -1;
  }

  private Object[] handle(Session s, int code, List<?> request)
  {
    args = request;
    error = 0;
    switch (code) {

    // sessions and registrations
    case 2:
      s.app = s(0);
      return reply(0, name, Major, alternate);
    case 2000:
      return reply(0);
    case 180:
      return reply(s.app);
    case 6:
      s.callbacks.add(i(0));
      return null;
    case 8:
      s.callbacks.remove(i(0));
      return null;
    case 10:
      s.actions.add(s(0));
      return reply(0);
    case 360:
      return reply(registered(s.actions.remove(s(0))));
    case 1420:
      if (type(s(0))) {
        s.drops.add(s(0));
      }
      return reply(done());
    case 1430:
      return reply(registered(s.drops.remove(s(0))));
    case 25:
    case 125:
      if (s.sync == (code == 25)) {
        error = WrongState;
      }
      s.sync = code == 25;
      return reply(done());
    case 155: {
      int was = busy;
      busy = i(2);
      return reply(number(was));
    }

    // database fields
    case 2205:
      return reply(createField(s(0), i(1), i(2)));
    case 2210:
      if (field(i(0)) != null) {
        fields.remove(i(0));
        enums.remove(i(0));
        for (TreeMap<Integer, OVwFieldValue> v : values.values()) {
          v.remove(i(0));
        }
      }
      return reply(done());
    case 2035:
      return reply(fieldId(s(1)));
    case 2040: {
      OVwFieldInfo f = field(i(1));
      return reply(f == null ? null : f.field_name);
    }
    case 2025:
      return reply(field(i(1)));
    case 2030: {
      Vector<OVwFieldInfo> l = new Vector<>();
      for (OVwFieldInfo f : fields.values()) {
        if (i(1) == 0 || (f.field_flags & i(1)) != 0) {
          l.add(f);
        }
      }
      OVwFieldList r = new OVwFieldList();
      r.fields = l.toArray(new OVwFieldInfo[0]);
      r.count = r.fields.length;
      return reply(r);
    }
    case 2215:
    case 2220: {
      Vector<String> e = enums(i(0));
      OVwEnumConstants ec = a(1);
      if (e != null) {
        if (code == 2215) {
          e.clear();
        }
        e.addAll(Arrays.asList(ec.names).subList(0, ec.count));
      }
      return reply(done());
    }
    case 2045: {
      Vector<String> e = enums(i(1));
      if (e == null) {
        return reply((Object) null);
      }
      OVwEnumConstants r = new OVwEnumConstants();
      r.names = e.toArray(new String[0]);
      r.count = r.names.length;
      return reply(r);
    }
    case 2050:
      return reply(enumValue(i(1), s(2)));
    case 2055: {
      Vector<String> e = enums(i(1));
      if (e != null && (i(2) < 0 || i(2) >= e.size())) {
        error = NoSuchEnum;
      }
      return reply(error == 0 ? e.get(i(2)) : null);
    }

    // database objects
    case 2190: {
      OVwFieldBinding b = a(0);
      return reply(b == null ? createObject(0, null) : createObject(b.field_id, b.field_val));
    }
    case 2195:
      return reply(createObject(selectionName, value(3, s(0))));
    case 2200:
      return reply(createObject(hostname, value(3, s(0))));
    case 2135:
      if (object(i(0)) != null) {
        objects.remove(i(0));
        values.remove(i(0));
        selected.remove(i(0));
        symbols.values().removeIf(y -> y.object_id == i(0));
      }
      return reply(done());
    case 2150:
      return reply(named(selectionName, s(1)));
    case 2160:
      return reply(named(hostname, s(1)));
    case 2110:
      return reply(named(i(1), s(2)));
    case 2155:
      return reply(string(i(1), selectionName));
    case 2165:
      return reply(string(i(1), hostname));
    case 2265: {
      String unique = s(1);
      for (int k = 1; owner(selectionName, value(3, unique), i(0)) != 0; k++) {
        unique = s(1) + "." + k;
      }
      return reply(unique);
    }

    // field values
    case 2225:
      return reply(set(i(0), i(1), a(2)));
    case 2230:
      return reply(set(i(0), i(1), value(1, i(2))));
    case 2235:
      return reply(set(i(0), i(1), value(2, i(2) != 0)));
    case 2240:
      return reply(set(i(0), i(1), value(3, s(2))));
    case 2245:
      return reply(set(i(0), i(1), value(4, i(2))));
    case 2250: {
      int e = enumValue(i(1), s(2));
      return reply(e < 0 ? -1 : set(i(0), i(1), value(4, e)));
    }
    case 2255:
      return reply(set(i(0), selectionName, value(3, s(1))));
    case 2260:
      return reply(set(i(0), hostname, value(3, s(1))));
    case 2065:
      return reply(value(i(1), i(2), 0));
    case 2070: {
      OVwFieldValue v = value(i(1), i(2), 1);
      return reply(v == null ? -1 : v.int_val);
    }
    case 2075: {
      OVwFieldValue v = value(i(1), i(2), 2);
      return reply(v != null && v.bool_val ? 1 : 0);
    }
    case 2080:
      return reply(string(i(1), i(2)));
    case 2085: {
      OVwFieldValue v = value(i(1), i(2), 4);
      return reply(v == null ? -1 : v.enum_val);
    }
    case 2090: {
      OVwFieldValue v = value(i(1), i(2), 4);
      return reply(v == null ? null : enums.get(i(2)).get(v.enum_val));
    }
    case 2270:
    case 2271: {
      OVwFieldIdList l = code == 2271 ? a(1) : null;
      int unset = 0;
      for (int k = 0; k < (l == null ? 1 : l.count); k++) {
        int fld = l == null ? i(1) : l.field_ids[k];
        if (value(i(0), fld, 0) != null) {
          values.get(i(0)).remove(fld);
          unset++;
        }
      }
      return reply(unset);
    }
    case 2105:
      return reply(bindings(i(1), 0));
    case 2095:
      return reply(bindings(i(1), LibOvw.ovwCapabilityField));
    case 2100:
      return reply(bindings(i(1), LibOvw.ovwNameField));
    case 2120: {
      OVwFieldBinding b = a(1);
      return reply(ids(objectsMatching(b == null ? null : bindList(Arrays.asList(b)))));
    }
    case 2125:
      return reply(ids(objectsMatching(a(1))));
    case 2130: {
      OVwObjectIdList l = a(1);
      OVwObjectFieldList r = new OVwObjectFieldList();
      r.count = l.count;
      r.object_ids = l.object_ids;
      r.field_vals = new OVwFieldValue[l.count];
      for (int k = 0; k < l.count && field(i(2)) != null; k++) {
        if (object(l.object_ids[k]) != null) {
          r.field_vals[k] = values.get(l.object_ids[k]).get(i(2));
        }
      }
      return reply(error == 0 ? r : null);
    }

    // map and submaps
    case 230:
      return reply(map);
    case 305:
      return reply(submap(i(1)));
    case 65: {
      OVwSubmapInfo m = new OVwSubmapInfo();
      m.parent_submap_id = i(1);
      m.xorig = i(2);
      m.yorig = i(3);
      m.submap_name = s(4);
      m.width = i(5);
      m.height = i(6);
      return reply(number(createSubmap(m, s.app)));
    }
    case 3030: {
      OVwSubmapCreateList l = a(1);
      return reply(each(l.count, k -> {
        OVwSubmapInfo m = l.submaps[k].submap_info;
        m.submap_id = Math.max(createSubmap(m, s.app), 0);
        return l.submaps[k].error = error;
      }), l);
    }
    case 100:
      if (submap(i(1)) != null) {
        submaps.remove(i(1));
        symbols.values().removeIf(y -> y.submap_id == i(1));
      }
      return reply(number(done()));
    case 3035: {
      OVwSubmapUpdateList l = a(1);
      return reply(number(each(l.count, k -> {
        OVwSubmapUpdateInfo u = l.submaps[k];
        OVwSubmapInfo m = submap(u.submap_info.submap_id);
        if (m != null) {
          m.submap_context = context(m.submap_context,
            u.submap_info.submap_context, u.modified_flags);
        }
        return u.error = error;
      })), l);
    }
    case 35:
    case 115:
    case 445:
    case 505:
    case 3045: {
      OVwSubmapInfo m = submap(i(1));
      if (m != null && code == 3045 && !m.open) {
        error = WrongState;
      } else if (m != null) {
        switch (code) {
        case 35: m.background_graphic = null; break;
        case 115: m.open = true; break;
        case 445: m.background_graphic = s(2); break;
        case 505: m.submap_name = s(2); break;
        case 3045: m.open = false; break;
        }
      }
      return reply(done());
    }
    case 330: {
      String app = s(1);
      OVwFieldBindList l = a(3);
      return reply(submapList(m -> (app == null || app.equals(m.app_name))
        && (l == null || (objects.containsKey(m.parent_object_id)
                          && matches(m.parent_object_id, l)))));
    }
    case 350: {
      String app = s(1);
      return reply(submapList(m -> m.open && (app == null || app.equals(m.app_name))));
    }
    case 670: {
      OVwSymbolIdList l = a(1);
      OVwSubmapLoadAckList r = acks(l.count);
      each(l.count, k -> {
        OVwSymbolInfo y = symbol(l.symbol_ids[k]);
        OVwSubmapInfo m = y == null ? null : childSubmap(y.object_id);
        if (m != null) {
          m.loaded = true;
          r.submaps[k].submap = m.submap_id;
        }
        return r.submaps[k].acknowledgement = error;
      });
      return reply(r);
    }
    case 675: {
      OVwSubmapIdList l = a(1);
      OVwSubmapLoadAckList r = acks(l.count);
      each(l.count, k -> {
        OVwSubmapInfo m = submap(l.submap_ids[k]);
        if (m != null && !m.loaded) {
          error = WrongState;
        } else if (m != null) {
          m.loaded = false;
          r.submaps[k].submap = m.submap_id;
        }
        return r.submaps[k].acknowledgement = error;
      });
      return reply(r);
    }
    case 625: {
      OVwSymbolInfo y = symbol(i(1));
      OVwSubmapInfo m = submap(i(2));
      if (y != null && m != null) {
        m.parent_object_id = y.object_id;
      }
      return reply(done());
    }
    case 590: {
      int closed = 0;
      for (OVwSubmapInfo m : submaps.values()) {
        closed += m.open ? 1 : 0;
        m.open = false;
      }
      map.last_closed_time = (int) (System.currentTimeMillis() / 1000);
      return reply(number(closed));
    }

    // symbols
    case 70: {
      OVwSymbolCreateList l = a(1);
      OVwErrorList r = errorList(l.count);
      r.result = each(l.count, k -> {
        r.symbols[k] = createSymbol(l.symbols[k]);
        return r.errors[k] = error;
      });
      return reply(r);
    }
    case 105: {
      OVwSymbolIdList l = a(1);
      for (int k = 0; k < l.count; k++) {
        if (symbol(l.symbol_ids[k]) == null) {
          return reply(number(-1));
        }
      }
      for (int k = 0; k < l.count; k++) {
        symbols.remove(l.symbol_ids[k]);
      }
      return reply(number(l.count));
    }
    case 310:
      return reply(symbol(i(1)));
    case 340: {
      int first = i(1);
      int last = i(2);
      List<String> set = s(3) == null ? null : Arrays.asList(s(3).split(","));
      return reply(symbolList(y -> y.submap_id >= first && y.submap_id <= last
        && (set == null || set.contains(y.symbol_type))));
    }
    case 315: {
      int obj = i(1);
      return reply(object(obj) == null ? null : symbolList(y -> y.object_id == obj));
    }
    case 205: {
      int e1 = i(1);
      int e2 = i(2);
      Vector<OVwSymbolInfo> l = found(y -> y.symbol_variety == 2
        && ((y.endpoint1 == e1 && y.endpoint2 == e2) || (y.endpoint1 == e2 && y.endpoint2 == e1)));
      if (l.isEmpty()) {
        error = NoSuchSymbol;
      }
      return reply(l.isEmpty() ? null : l.get(0));
    }
    case 3025: {
      OVwSymbolUpdateList l = a(1);
      return reply(number(each(l.count, k -> {
        OVwSymbolUpdateInfo u = l.symbols[k];
        OVwSymbolInfo y = symbol(u.symbol_id);
        if (y != null && (u.symbol_type == null || type(u.symbol_type))) {
          y.label = u.label == null ? y.label : u.label;
          y.symbol_type = u.symbol_type == null ? y.symbol_type : u.symbol_type;
          y.position = u.position == null ? y.position : u.position;
        }
        return u.error = error;
      })), l);
    }
    case 485:
    case 515:
    case 520:
    case 522:
    case 525:
    case 530:
    case 535: {
      OVwSymbolInfo y = symbol(i(1));
      if (y != null && (code != 535 || type(s(2)))) {
        switch (code) {
        case 485:
          y.icon_object = i(2);
          y.launch_command = s(3);
          y.child_display_command = s(4);
          y.objects_hidden = a(5);
          break;
        case 515: y.label = s(2); break;
        case 520: y.app_name = s.app; break;
        case 522: y.app_name = null; break;
        case 525: y.position = a(2); break;
        case 530: y.status_source = i(2); break;
        case 535: y.symbol_type = s(2); y.flags = i(3); break;
        }
      }
      return reply(done());
    }
    case 345: {
      OVwSymbolTypeList r = new OVwSymbolTypeList();
      r.symbol_types = types.keySet().toArray(new String[0]);
      r.count = r.symbol_types.length;
      return reply(r);
    }
    case 335:
      return reply(type(s(0)) ? types.get(s(0)) : null);
    case 67:
    case 103:
    case 517: {
      OVwSymbolInfo y = symbol(i(1));
      if (y != null && code != 67 && y.alert_text == null) {
        error = WrongState;
      } else if (y != null) {
        y.alert_text = code == 67 ? s(5) : code == 517 ? s(2) : null;
      }
      return reply(number(done()));
    }

    // status
    case 500: {
      OVwSymbolStatusList l = a(1);
      OVwErrorList r = errorList(l.count);
      r.result = each(l.count, k -> {
        OVwSymbolInfo y = symbol(l.symbols[k].symbol_id);
        if (y != null) {
          y.status = l.symbols[k].status;
          r.symbols[k] = y.symbol_id;
        }
        return r.errors[k] = error;
      });
      return reply(r);
    }
    case 495: {
      OVwObjectStatusList l = a(1);
      OVwErrorList r = errorList(l.count);
      r.result = each(l.count, k -> {
        OVwObjectInfo o = object(l.objects[k].object_id);
        if (o != null) {
          o.status = l.objects[k].status;
          for (OVwSymbolInfo y : found(y -> y.object_id == o.object_id)) {
            y.status = o.status;
          }
        }
        return r.errors[k] = error;
      });
      return reply(r);
    }

    // objects on the map
    case 290: {
      OVwObjectInfo o = object(i(1));
      if (o != null) {
        o.selection_name = selName(o.object_id);
      }
      return reply(o);
    }
    case 325: {
      OVwFieldBindList l = a(1);
      Vector<OVwObjectInfo> on = new Vector<>();
      for (OVwObjectInfo o : objects.values()) {
        if (!found(y -> y.object_id == o.object_id).isEmpty() && matches(o.object_id, l)) {
          o.selection_name = selName(o.object_id);
          on.add(o);
        }
      }
      OVwObjectList r = new OVwObjectList();
      r.objects = on.toArray(new OVwObjectInfo[0]);
      r.count = r.objects.length;
      return reply(r);
    }
    case 300:
      return reply(ids(selected));
    case 320:
    case 365: {
      OVwObjectIdList l = a(1);
      if (!known(l)) {
        return reply(-1);
      }
      for (int k = 0; k < l.count; k++) {
        if (code == 320) {
          objects.get(l.object_ids[k]).highlighted = i(2) != 0;
        } else if (i(2) != 0) {
          selected.add(l.object_ids[k]);
        } else {
          selected.remove(l.object_ids[k]);
        }
      }
      return reply(code == 320 ? l.count : selected.size());
    }
    case 3015:
    case 3020: {
      OVwObjectManageList l = a(1);
      return reply(each(l.count, k -> {
        OVwObjectInfo o = object(l.objects[k].object_id);
        if (o != null) {
          o.managed = code == 3015;
        }
        return l.objects[k].error = error;
      }), l);
    }

    // locate
    case 640:
    case 645:
    case 650:
    case 655:
    case 660:
    case 665: {
      Vector<OVwSymbolInfo> l = found(locate(code));
      OVwLocateResultInfoList r = new OVwLocateResultInfoList();
      r.symbols = l.toArray(new OVwSymbolInfo[0]);
      r.count = r.symbols.length;
      return reply(r);
    }
    case 700:
    case 705:
    case 710:
    case 715:
    case 720:
    case 725: {
      Vector<OVwSymbolInfo> l = found(locate(code));
      boolean displayName = code != 700 && code != 710 || i(2) != 0;
      OVwLocationList r = new OVwLocationList();
      r.count = l.size();
      r.submap_ids = new int[r.count];
      r.names = new String[r.count];
      for (int k = 0; k < r.count; k++) {
        r.submap_ids[k] = l.get(k).submap_id;
        r.names[k] = displayName ? l.get(k).label : selName(l.get(k).object_id);
      }
      return reply(r);
    }
    case 3050: {
      OVwLocateResultList l = a(3);
      int on = 0;
      for (int k = 0; l != null && k < l.count; k++) {
        int obj = l.object_ids[k];
        if (object(obj) == null) {
          return reply(-1);
        }
        on += found(y -> y.object_id == obj).isEmpty() ? 0 : 1;
      }
      return reply(on);
    }

    // application configuration and verification
    case 165:
      return reply(config.getOrDefault(s(1), bindList(new Vector<OVwFieldBinding>())));
    case 410:
      if (bound(a(1))) {
        config.put(s.app, a(1));
      }
      return reply(done());
    case 565:
      return reply(bound(a(1)) ? 0 : -1);
    case 585: {
      OVwObjectInfo o = a(1);
      return reply(object(o.object_id) != null && bound(a(2)) ? 0 : -1);
    }
    case 560:
      return reply(bound(a(1)) && symbolOf(i(3), i(2), 1) ? 0 : -1);
    case 570:
      return reply(bound(a(3)) && symbolOf(i(5), i(4), 2) ? 0 : -1);
    case 575: {
      OVwSymbolVerifyList l = a(1);
      for (int k = 0; k < l.count; k++) {
        if (symbol(l.symbol_ids[k]) == null) {
          return reply(-1);
        }
      }
      return reply(l.count);
    }
    case 1440: {
      OVwSymbolInfo y = s.dropped;
      String on = y == null ? null : i(1) != 0 ? y.label : selName(y.object_id);
      if (on == null || !on.equals(s(2))) {
        error = WrongState;
      }
      return reply(done());
    }
    }
    error = WrongState;
    return reply(-1, null);
  }

  /*
   |  the database
   */

  private <T> T find(TreeMap<Integer, T> map, int key, int notFound)
  {
    T t = map.get(key);
    if (t == null) {
      error = notFound;
    }
    return t;
  }

  private OVwObjectInfo object(int obj)
  {
    return find(objects, obj, NoSuchObject);
  }

  private OVwFieldInfo field(int fld)
  {
    return find(fields, fld, NoSuchField);
  }

  private int createField(String name, int type, int flags)
  {
    if (type < 1 || type > 4) {
      error = WrongType;
      return -1;
    }
    for (OVwFieldInfo f : fields.values()) {
      if (f.field_name.equals(name)) {
        error = NameInUse;
        return -1;
      }
    }
    OVwFieldInfo f = new OVwFieldInfo();
    f.field_id = ++id;
    f.field_name = name;
    f.field_type = type;
    f.field_flags = flags;
    fields.put(f.field_id, f);
    if (type == 4) {
      enums.put(f.field_id, new Vector<String>());
    }
    return f.field_id;
  }

  private int fieldId(String name)
  {
    for (OVwFieldInfo f : fields.values()) {
      if (f.field_name.equals(name)) {
        return f.field_id;
      }
    }
    error = NoSuchField;
    return -1;
  }

  // the values of an enumeration field
  private Vector<String> enums(int fld)
  {
    if (field(fld) != null && fields.get(fld).field_type != 4) {
      error = WrongType;
    }
    return enums.get(fld);
  }

  private int enumValue(int fld, String name)
  {
    Vector<String> e = enums(fld);
    int value = e == null ? -1 : e.indexOf(name);
    if (e != null && value < 0) {
      error = NoSuchEnum;
    }
    return value;
  }

  private int createObject(int fld, OVwFieldValue v)
  {
    OVwObjectInfo o = new OVwObjectInfo();
    o.object_id = ++id;
    objects.put(o.object_id, o);
    values.put(o.object_id, new TreeMap<Integer, OVwFieldValue>());
    if (fld != 0 && set(o.object_id, fld, v) < 0) {
      objects.remove(o.object_id);
      values.remove(o.object_id);
      return -1;
    }
    return o.object_id;
  }

  private static OVwFieldValue value(int type, Object v)
  {
    OVwFieldValue f = new OVwFieldValue();
    f.field_type = type;
    if (type == 1) {
      f.int_val = (Integer) v;
    } else if (type == 2) {
      f.bool_val = (Boolean) v;
    } else if (type == 3) {
      f.string_val = (String) v;
    } else {
      f.enum_val = (Integer) v;
    }
    return f;
  }

  private static boolean same(OVwFieldValue a, OVwFieldValue b)
  {
    return a != null && b != null && a.field_type == b.field_type
      && a.int_val == b.int_val && a.bool_val == b.bool_val
      && Objects.equals(a.string_val, b.string_val) && a.enum_val == b.enum_val;
  }

  // the value of a field of an object, of the type given (0: any)
  private OVwFieldValue value(int obj, int fld, int type)
  {
    OVwFieldInfo f = field(fld);
    if (object(obj) == null || f == null) {
      return null;
    }
    if (type != 0 && f.field_type != type) {
      error = WrongType;
      return null;
    }
    OVwFieldValue v = values.get(obj).get(fld);
    if (v == null) {
      error = NoValue;
    }
    return v;
  }

  private String string(int obj, int fld)
  {
    OVwFieldValue v = value(obj, fld, 3);
    return v == null ? null : v.string_val;
  }

  private String selName(int obj)
  {
    OVwFieldValue v = values.get(obj).get(selectionName);
    return v == null ? null : v.string_val;
  }

  // sets a field of an object; the value of a name field names one object
  private int set(int obj, int fld, OVwFieldValue v)
  {
    OVwFieldInfo f = field(fld);
    if (object(obj) == null || f == null) {
      return -1;
    }
    if (v == null || v.field_type != f.field_type
        || v.is_list != ((f.field_flags & LibOvw.ovwListField) != 0)) {
      error = WrongType;
    } else if (f.field_type == 4 && (v.enum_val < 0 || v.enum_val >= enums.get(fld).size())) {
      error = NoSuchEnum;
    } else if ((f.field_flags & LibOvw.ovwNameField) != 0 && owner(fld, v, obj) != 0) {
      error = NameInUse;
    } else {
      values.get(obj).put(fld, v);
    }
    return done();
  }

  // the object but the one given that has the value, or 0
  private int owner(int fld, OVwFieldValue v, int except)
  {
    for (int obj : values.keySet()) {
      if (obj != except && same(values.get(obj).get(fld), v)) {
        return obj;
      }
    }
    return 0;
  }

  private int named(int fld, String name)
  {
    if (field(fld) == null) {
      return -1;
    }
    int obj = owner(fld, value(3, name), 0);
    if (obj == 0) {
      error = NoSuchObject;
    }
    return obj;
  }

  // the values of an object, of the fields with the flag given (0: all)
  private OVwFieldBindList bindings(int obj, int flag)
  {
    if (object(obj) == null) {
      return null;
    }
    Vector<OVwFieldBinding> l = new Vector<>();
    for (Map.Entry<Integer, OVwFieldValue> e : values.get(obj).entrySet()) {
      if (flag == 0 || (fields.get(e.getKey()).field_flags & flag) != 0) {
        OVwFieldBinding b = new OVwFieldBinding();
        b.field_id = e.getKey();
        b.field_val = e.getValue();
        l.add(b);
      }
    }
    return bindList(l);
  }

  private static OVwFieldBindList bindList(List<OVwFieldBinding> l)
  {
    OVwFieldBindList r = new OVwFieldBindList();
    r.fields = l.toArray(new OVwFieldBinding[0]);
    r.count = r.fields.length;
    return r;
  }

  // whether an object has all the values given (null: none given)
  private boolean matches(int obj, OVwFieldBindList l)
  {
    for (int k = 0; l != null && k < l.count; k++) {
      if (!same(values.get(obj).get(l.fields[k].field_id), l.fields[k].field_val)) {
        return false;
      }
    }
    return true;
  }

  private Vector<Integer> objectsMatching(OVwFieldBindList l)
  {
    Vector<Integer> r = new Vector<>();
    for (int obj : objects.keySet()) {
      if (matches(obj, l)) {
        r.add(obj);
      }
    }
    return r;
  }

  // whether each binding names a field
  private boolean bound(OVwFieldBindList l)
  {
    for (int k = 0; l != null && k < l.count; k++) {
      if (field(l.fields[k].field_id) == null) {
        return false;
      }
    }
    return true;
  }

  private boolean known(OVwObjectIdList l)
  {
    for (int k = 0; k < l.count; k++) {
      if (object(l.object_ids[k]) == null) {
        return false;
      }
    }
    return true;
  }

  private static OVwObjectIdList ids(Collection<Integer> l)
  {
    OVwObjectIdList r = new OVwObjectIdList();
    r.count = l.size();
    r.object_ids = new int[r.count];
    int k = 0;
    for (int obj : l) {
      r.object_ids[k++] = obj;
    }
    return r;
  }

  /*
   |  the map
   */

  private OVwSubmapInfo submap(int submap)
  {
    return find(submaps, submap, NoSuchSubmap);
  }

  private int createSubmap(OVwSubmapInfo m, String app)
  {
    if ((m.parent_submap_id != 0 && submap(m.parent_submap_id) == null)
        || (m.parent_object_id != 0 && object(m.parent_object_id) == null)) {
      return -1;
    }
    m.submap_id = ++id;
    m.app_name = app;
    m.open = false;
    m.loaded = false;
    submaps.put(m.submap_id, m);
    return m.submap_id;
  }

  // the submap of an object
  private OVwSubmapInfo childSubmap(int obj)
  {
    for (OVwSubmapInfo m : submaps.values()) {
      if (obj != 0 && m.parent_object_id == obj) {
        return m;
      }
    }
    error = NoSuchSubmap;
    return null;
  }

  private OVwSubmapList submapList(Predicate<OVwSubmapInfo> p)
  {
    Vector<OVwSubmapInfo> l = new Vector<>();
    for (OVwSubmapInfo m : submaps.values()) {
      if (p.test(m)) {
        l.add(m);
      }
    }
    OVwSubmapList r = new OVwSubmapList();
    r.submaps = l.toArray(new OVwSubmapInfo[0]);
    r.count = r.submaps.length;
    return r;
  }

  // a submap's contexts, with those given added (flag 16) or removed (32)
  private static StringVectorParm context(StringVectorParm old, StringVectorParm change, int flags)
  {
    if ((flags & (16 | 32)) == 0 || change == null) {
      return old;
    }
    Vector<String> l = new Vector<>();
    if (old != null) {
      l.addAll(Arrays.asList(old.strings).subList(0, old.count));
    }
    for (int k = 0; k < change.count; k++) {
      l.remove(change.strings[k]);
      if ((flags & 16) != 0) {
        l.add(change.strings[k]);
      }
    }
    StringVectorParm r = new StringVectorParm();
    r.strings = l.toArray(new String[0]);
    r.count = r.strings.length;
    return r;
  }

  private OVwSubmapLoadAckList acks(int count)
  {
    OVwSubmapLoadAckList r = new OVwSubmapLoadAckList();
    r.count = count;
    r.submaps = new OVwSubmapLoadAckInfo[count];
    for (int k = 0; k < count; k++) {
      r.submaps[k] = new OVwSubmapLoadAckInfo();
    }
    return r;
  }

  private OVwSymbolInfo symbol(int sym)
  {
    return find(symbols, sym, NoSuchSymbol);
  }

  // whether the symbol is one of the object's, of the variety given
  private boolean symbolOf(int sym, int obj, int variety)
  {
    OVwSymbolInfo y = symbol(sym);
    if (y != null && (y.object_id != obj || y.symbol_variety != variety)) {
      error = NoSuchSymbol;
    }
    return error == 0;
  }

  private boolean type(String symbolType)
  {
    if (symbolType == null || !types.containsKey(symbolType)) {
      error = NoSuchType;
      return false;
    }
    return true;
  }

  private void type(String symbolType, int capability)
  {
    Vector<OVwFieldBinding> caps = new Vector<>();
    if (capability != 0) {
      OVwFieldBinding b = new OVwFieldBinding();
      b.field_id = capability;
      b.field_val = value(2, true);
      caps.add(b);
    }
    types.put(symbolType, bindList(caps));
  }

  // creates a symbol: its id, or 0 with the error set.  Its object
  // takes the capabilities of its type.
  private int createSymbol(OVwSymbolCreateInfo c)
  {
    OVwSymbolInfo y = new OVwSymbolInfo();
    if (c.submap_name_style == 0) {
      OVwSymbolInfo e = symbol(c.endpoint1);
      if (e == null || symbol(c.endpoint2) == null) {
        return 0;
      }
      y.submap_id = e.submap_id;
    } else if (c.submap_name_style == 2) {
      OVwSubmapInfo m = childSubmap(c.id);
      if (m == null) {
        return 0;
      }
      y.submap_id = m.submap_id;
    } else if (submap(c.id) == null) {
      return 0;
    } else {
      y.submap_id = c.id;
    }
    OVwObjectInfo o = object(c.object_id);
    if (o == null || !type(c.symbol_type)) {
      return 0;
    }
    y.symbol_id = ++id;
    y.object_id = o.object_id;
    y.symbol_type = c.symbol_type;
    y.symbol_variety = c.symbol_variety;
    y.label = c.label;
    y.status = c.status;
    y.status_source = c.status_source;
    y.flags = c.flags;
    y.position = c.position;
    y.endpoint1 = c.endpoint1;
    y.endpoint2 = c.endpoint2;
    symbols.put(y.symbol_id, y);
    if (c.object_comments != null) {
      o.comments = c.object_comments;
    }
    OVwFieldBindList caps = types.get(c.symbol_type);
    for (int k = 0; k < caps.count; k++) {
      values.get(o.object_id).put(caps.fields[k].field_id, caps.fields[k].field_val);
    }
    return y.symbol_id;
  }

  private Vector<OVwSymbolInfo> found(Predicate<OVwSymbolInfo> p)
  {
    Vector<OVwSymbolInfo> l = new Vector<>();
    for (OVwSymbolInfo y : symbols.values()) {
      if (p.test(y)) {
        l.add(y);
      }
    }
    return l;
  }

  private OVwSymbolList symbolList(Predicate<OVwSymbolInfo> p)
  {
    Vector<OVwSymbolInfo> l = found(p);
    OVwSymbolList r = new OVwSymbolList();
    r.symbols = l.toArray(new OVwSymbolInfo[0]);
    r.count = r.symbols.length;
    return r;
  }

  // the symbols a locate request asks for: 640 ... 665, and the same
  // for the locations (700 ... 725)
  private Predicate<OVwSymbolInfo> locate(int request)
  {
    int code = request < 700 ? request : request - 60;
    if (code == 640) {
      OVwFieldBindList l = a(1);
      return y -> matches(y.object_id, l);
    }
    if (code == 660) {
      int status = i(1);
      return y -> y.status == status;
    }
    String what = s(1);
    if (code == 645) {
      return y -> what != null && objects.get(y.object_id).comments != null
        && objects.get(y.object_id).comments.contains(what);
    }
    if (code == 650) {
      boolean exact = request == 710 || i(2) != 0;
      return y -> {
        String n = selName(y.object_id);
        return n != null && what != null && (exact ? n.equals(what) : n.contains(what));
      };
    }
    if (code == 655) {
      return y -> Objects.equals(y.label, what);
    }
    return y -> Objects.equals(y.symbol_type, what);
  }

  private OVwErrorList errorList(int count)
  {
    OVwErrorList r = new OVwErrorList();
    r.count = count;
    r.errors = new int[count];
    r.symbols = new int[count];
    return r;
  }

  private int registered(boolean removed)
  {
    if (!removed) {
      error = WrongState;
    }
    return done();
  }
}
