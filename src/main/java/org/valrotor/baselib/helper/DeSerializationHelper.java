/*
 * Turns an object into a Base64 string through Java serialization, and turns such a string back
 * into an object. IOException and ClassNotFoundException are wrapped in the checked
 * DeSerializationException.
 */
package org.valrotor.baselib.helper;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DeSerializationHelper {

    public static String serialize(Object object) throws DeSerializationException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        // The inner try wraps write errors. The outer finally closes both streams in every case
        // and ignores errors from closing.
        try {
            try {
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(object);
            } catch (IOException e) {
                throw new DeSerializationException("Cannot serialize object " + object.getClass(), e);
            }
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    // close silently...
                }
            }
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                // close silently...
            }
        }

        // The bytes are read only after the finally block has closed, and so flushed, the
        // ObjectOutputStream, so the buffered object data is included. Base64.DEFAULT adds line
        // breaks, which deserialize decodes with the same flag.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    public static Object deserialize(String serializedObject) throws DeSerializationException {
        // Input that is not valid Base64 makes decode throw IllegalArgumentException, which is not
        // wrapped.
        byte[] data = Base64.decode(serializedObject, Base64.DEFAULT);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);

        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            return objectInputStream.readObject();
        } catch (IOException e) {
            throw new DeSerializationException("Could not deserialize object", e);
        } catch (ClassNotFoundException e) {
            // Raised when the stream names a class that cannot be loaded in this process.
            throw new DeSerializationException("Could not find class", e);
        }
    }

    public static class DeSerializationException extends Exception {
        /**
         * The constructor is package-private, so only classes in this package create the
         * exception.
         */
        DeSerializationException(final String errorMessage, final Throwable error) {
            super(errorMessage, error);
        }

    }
}
