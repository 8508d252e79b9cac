/*
 * A y9.e_2 encoder whose variant chooses between two behaviours: writing a Map.Entry as two fields
 * through the given context, or throwing y9.b_2 with the object's canonical class name.
 * EncoderRegistry uses variant 0 as its fallback, so types with no other encoding fail here.
 */
package json.encoding;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import y9.f_2;

public final class MapEntryEncoder implements y9.e_2 {
	// 1 writes a map entry as key and value fields; any other value rejects the object
	public final int variant;

	public MapEntryEncoder(int i) {
		this.variant = i;
	}

	@Override
	public final void a(Object obj, Object encoding) throws IOException {
		switch (variant) {
			case 0: {
				f_2 context = (f_2) encoding;
				throw new y9.b_2("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
			}
			case 1: {
				// The key and value are written through the context's a method under the
				// descriptors ba.f_2.g and ba.f_2.h. obj must be a Map.Entry, or the cast throws
				// ClassCastException.
				Map.Entry entry = (Map.Entry) obj;
				f_2 ctx = (f_2) encoding;
				Charset charset = ba.f_2.f;
				final y9.d_2 keyDescriptor = ba.f_2.g;
				final Object key = entry.getKey();
				ctx.a(keyDescriptor, key);
				ctx.a(ba.f_2.h, entry.getValue());
				return;
			}
			default: {
				f_2 context = (f_2) encoding;
				throw new y9.b_2("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
			}
		}
	}
}
