// Stand-in for the server's IChatBaseComponent: chat text read from its JSON form with gson.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonParser;

public interface IChatBaseComponent {

	String getText();

	class ChatSerializer {

		public static IChatBaseComponent a(String json) {
			// Only the top-level text key is read, so a plain JSON string or a component without
			// text fails here, and extra parts are dropped, unlike the server's serializer.
			String text = JsonParser.parseString(json).getAsJsonObject().get("text").getAsString();
			return () -> text;
		}
	}
}
