/*
 * Moves game data between JSON text and objects through libGDX file handles. The user profile
 * lives in a local file, world data is read from internal files and written to local ones, and
 * license status comes from comparing local key files with fixed strings.
 */
package fenvafen.shadowess.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

import java.util.ArrayList;

import fenvafen.shadowess.GameConstants;
import fenvafen.shadowess.player.User;

public class DataSerializer
{
	public static User loadUser()
	{
		User user;
		// On first run a default user is built and saved at once, so later loads take the parse
		// branch.
		if (!Gdx.files.local(GameConstants.UserFilename).exists())
		{
			user = new User(GameConstants.Version, "username", 0, true, true, new ArrayList<>());
			saveUser(user);
		}
		else
		{
			String strUser = _loadLocal(GameConstants.UserFilename);
			Json json = new Json();
			// Keys in the file with no matching User field are skipped instead of making the parse
			// fail.
			json.setIgnoreUnknownFields(true);
			user = json.fromJson(User.class, strUser);
		}
		return user;
	}
	
	public static void saveUser(User user)
	{
		String strUser = new Json(OutputType.json).prettyPrint(user);
		_saveLocal(GameConstants.UserFilename, strUser);
	}
	
	public static WorldData loadWorld(String filename)
	{
		String strWorld = _loadInternal(filename);
		WorldData worldData = new Json().fromJson(WorldData.class, strWorld);
		// Levels are ordered by id right after parsing, so code that walks them sees ascending
		// ids.
		worldData.sortLevels();
		return worldData;
	}

	public static void saveWorldData(WorldData worldData)
	{
		// Whole seconds since the epoch give each debug save its own name, so two saves collide
		// only within the same second.
		long fileTime = System.currentTimeMillis() / 1000;
		saveWorldData(worldData, "save/debug/shadowess_" + (int) fileTime + ".json");
	}
	
	public static void saveWorldData(WorldData worldData, String filename)
	{
		String strWorld = new Json(OutputType.json).prettyPrint(worldData);
		_saveLocal(filename, strWorld);
	}
	
	private static String _loadClassPath(String filename)
	{
		return Gdx.files.classpath(filename).readString("UTF-8");
	}
	
	private static String _loadInternal(String filename)
	{
		return Gdx.files.internal(filename).readString("UTF-8");
	}
	
	private static String _loadLocal(String filename)
	{
		return Gdx.files.local(filename).readString("UTF-8");
	}
	
	private static void _saveLocal(String filename, String data)
	{
		// Replaces any existing file rather than appending to it.
		Gdx.files.local(filename).writeString(data, false, "UTF-8");
		System.out.println("Saved: " + filename);
	}
	
	public static boolean hasValidKey()
	{
		return _isValid("save/license.key", "LICENSE_KEY_PLACEHOLDER") || _isValid("save/alpha_license.key", "ALPHA_LICENSE_KEY_PLACEHOLDER");
	}
	
	public static void unlock()
	{
		Gdx.files.local("save/license.key").writeString("LICENSE_KEY_PLACEHOLDER", false, "UTF-8");
	}
	
	private static boolean _isValid(String path, String key)
	{
		FileHandle file = Gdx.files.local(path);
		if (!file.exists())
			return false;
		String data = file.readString("UTF-8");
		return data.equals(key);
	}
}
