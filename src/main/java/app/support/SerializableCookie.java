/*
 * Writes and reads an HttpCookie field by field through custom serialization hooks, since both
 * cookie fields are transient and default serialization would skip them. writeObject reads from
 * cookie, readObject builds a new restoredCookie, and getEffectiveCookie returns whichever one
 * applies.
 */
package app.support;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;
import java.util.Date;

/**
 * Serializable wrapper around an {@link HttpCookie}.
 */
@Deprecated
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class SerializableCookie implements Serializable {

    private static final long serialVersionUID = 6374381828722046732L;
    public transient HttpCookie cookie;
    public transient HttpCookie restoredCookie;

    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {

        String name = (String) in.readObject();
        String value = (String) in.readObject();

        restoredCookie = new HttpCookie(name, value);
        restoredCookie.setComment((String) in.readObject());
        restoredCookie.setDomain((String) in.readObject());
        // If the max age cannot be read as a long, it is read as a Date instead and its
        // milliseconds are divided by 1000, so 90000 becomes 90.
        try {
            restoredCookie.setMaxAge(in.readLong());
        } catch (IOException e) {
            Date expires = (Date) in.readObject();
            restoredCookie.setMaxAge(expires.getTime() / 1000);
        }
        restoredCookie.setPath((String) in.readObject());
        restoredCookie.setVersion(in.readInt());
        restoredCookie.setSecure(in.readBoolean());

        // The last three fields are optional on read: if the stream ends early, the IOException is
        // swallowed and those fields keep their HttpCookie defaults.
        try {
            restoredCookie.setCommentURL((String) in.readObject());
            restoredCookie.setDiscard(in.readBoolean());
            restoredCookie.setPortlist((String) in.readObject());
        } catch (IOException e) {
            // Do nothing, ignore
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {

        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getDomain());
        out.writeLong(cookie.getMaxAge());
        out.writeObject(cookie.getPath());
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.getSecure());
        out.writeObject(cookie.getCommentURL());
        out.writeBoolean(cookie.getDiscard());
        out.writeObject(cookie.getPortlist());

    }

    public HttpCookie getEffectiveCookie() {
        // A cookie restored by deserialization takes precedence over the one set directly.
        HttpCookie result = cookie;
        if (restoredCookie != null) {
            result = restoredCookie;
        }
        return result;
    }

}
