package serializable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import mb.utility.Utility;

/**
 * Deep copy through serialization.
 * Needs the serializability of the object to be copied.
 * The returned object must be casted.
 */
public class DeepCopy{
    /**
     * Returns null after reporting an I/O or class lookup failure, so callers must check the
     * result before casting or using it.
     */
    public static Object copy(Object orig){
        Object obj = null;
 	try{
            // Write the object out to a byte array
            FastByteArrayOutputStream fos = new FastByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(fos);
            // Every object reachable from orig must be Serializable. Otherwise
            // NotSerializableException is reported and null is returned.
            out.writeObject(orig);
            out.flush();
            out.close();
            // Make an input stream from the byte array and read
            // a copy of the object back in.
            ObjectInputStream in = new ObjectInputStream(fos.getInputStream());
            obj = in.readObject();
	}catch(IOException e){
            Utility.showException(e);
        }catch(ClassNotFoundException e){
            Utility.showException(e);
        }

        return(obj);
        // the obj must be casted! To access its own methods.
    }
}
