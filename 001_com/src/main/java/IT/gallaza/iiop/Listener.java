package IT.gallaza.iiop;

import java.io.OutputStream;
import java.util.Enumeration;

public class Listener implements Corba {

   public static final String rcsid = "$Id: Listener.java,v 1.1 2011/09/05 09:24:39 devuser Exp $";

   // Method Table
   private MethodTable methods;

   private long requestId;

   private boolean responseExpected;

   // real object
   private IiopObj obj;

   // Connection and Output
   private Connection conn;

   private OutputStream out;

   private boolean get_messages() throws CorbaException {
      boolean res = true;
      MessageHeader hdr = new MessageHeader(); // IIOP message header
      Message msg = new Message(); // CORBA message header
      Message response = null;
      CorbaMethod method = null;
      Object[] args = null;

      if (methods == null) {
         throw new CorbaException(1, "Invoke object not initialized");
      }

      // Receive header
      conn.recv(msg.getBuffer(), 0, 12);
      if (!Giop.checkHeader(hdr, msg)) {
         throw new CorbaException(4, "Error in reception");
      }
      // An error message ends the serving loop in go() by returning false, without closing the
      // connection here.
      if (hdr.type == Giop.MESSAGE_ERROR) {
         // Should not call "conn.close()"
         return false;
      }
      // Get the body
      byte[] buffer = msg.getBuffer(12 + hdr.size, hdr.byteOrder);
      // The body goes right after the 12-byte header already in the buffer, which is why the
      // buffer is sized 12 + hdr.size.
      conn.recv(buffer, 12, hdr.size);
      // Process the method call; status 2 until the invocation succeeds
      int reply_status = 2;
      String exception_name = "IDL:omg.org/CORBA/BAD_OPERATION:1.0";
      boolean closeConnection = true;

      // Skip the leading entries of the request
      long n = msg.getULong();
      while (n-- > 0) {
         Object p = null;
         msg.getULong();
         msg.decode(Corba.TCD_Principal, p);
      }

      requestId = msg.getULong();
      responseExpected = msg.getBoolean();
      // next la chiave della servant
      msg.decode(TCD_Principal, null);
      Object operation_name = msg.decode(TCD_string, null);

      msg.decode(TCD_Principal, null);

      // Invoke operation
      method = (CorbaMethod) methods.get(operation_name);

      if (method != null) {
         args = new Object[method.args.length];
         if (operation_name.equals("D_init")) {
            if (method.args.length > 0) {
               args[0] = msg.decode(method.args[0].type, args);
            }
         }

         if (method.args != null) {
            for (int i = 0; i < method.args.length; i++) {
               // decode input arguments
               if ((method.args[i].mode & 1) != 0) {
                  args[i] = msg.decode(method.args[i].type, args);
               }
            } // for
         }

         try {
            method.meth(args);
            reply_status = 0;
            closeConnection = false;
         } catch (CorbaShutdownException e) {
            // A shutdown still replies with status 0, but closeConnection stays true, so after the
            // reply the connection is closed and the serving loop stops.
            reply_status = 0;
         } catch (Throwable e) {
            exception_name = "IDL:omg.org/CORBA/EXCEPTION_" + e + ":1.0";
         }
      } // if (method != null)
      if (responseExpected) {
         response = new Message();
         int pos = Giop.header(response, Giop.REPLY);
         // service context
         response.putLong(0);
         response.putULong(requestId);
         response.putULong(reply_status);
         if (reply_status == 0) {
            if (method.args != null) {
               try {
                  for (int i = 0; i < method.args.length; i++) {
                     // encode output arguments
                     if ((method.args[i].mode & 2) != 0) {
                        response.encode(method.args[i].type, args[i]);
                     }
                  } // for
               } catch (ClassCastException ccEx) {
                  String s = "Invalid Version";
               }
            }
         } else {
            response.putString(exception_name);
            response.putULong(0L);
            response.putULong(1L);
         }
         // Update message header's size field
         response.putAtULong(pos, response.getSize() - 12);
         conn.send(response.getBuffer(), 0, response.getSize());
         if (closeConnection) {
            conn.close();
            // Returning false ends the loop in go(). When no response is expected, the connection
            // stays open even after a failed call.
            res = false;
         }
      } // if (responseExpected)
      return res;
   } // get_messages

   /**
    * This is the fuction that sets up this <tt>Listener</tt> class in order to
    * serve remote requests.
    * 
    * @param m
    *            the <tt>MethodTable</tt> with the remote object methods
    *            description.
    * @param o
    *            the object implementing the remote methods.
    * @param c
    *            the <tt>Connection</tt> object that will be served.
    * @exception CorbaException
    *                if a method of the <tt>MethodTable</tt> is not found on
    *                the passed object or an error occurs while initiating
    *                the connection or serving requests.
    */
   public void go(MethodTable m, Object o, Connection c)
               throws CorbaException {
      // A fresh table is built on every call, and only methods found on o are kept.
      methods = new MethodTable();
      Class<?>[] prms = new Class<?>[] { Object[].class };
      for (Enumeration<?> e = m.elements(); e.hasMoreElements();) {
         CorbaMethod method = (CorbaMethod) e.nextElement();
         try {
            // NB Problema con gli overload di nomi di metodi
            method = method.myClone(o, o.getClass().getMethod(method.name, prms));
            methods.put(method.name, method);
         } catch (NoSuchMethodException nsme) {
            throw new CorbaException(2, o
                        .getClass().getName()
                        + "." + method.name);
         }
      } // for (Enumeration e ...
      conn = c;

      conn.connect();
      // Serve requests one by one until get_messages() reports that the connection is finished.
      while (get_messages()) {
      }
   } // go()

}
