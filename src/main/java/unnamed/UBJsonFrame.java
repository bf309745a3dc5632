package unnamed;

import com.badlogic.gdx.utils.UBJsonWriter;

import java.io.IOException;

public final class UBJsonFrame {
	/**
	 * The opening marker is written at once: '[' for an array, '{' for an object.
	 */
	public UBJsonFrame (UBJsonWriter writer, boolean value) throws IOException {
		this.writer = writer;
		this.isArray = value;
		this.writer.out.writeByte(value ? '[' : '{');
	}


	public final UBJsonWriter writer;
	public final boolean isArray;
}
