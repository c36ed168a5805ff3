/*
 * Holds one keyed save value, an int or a string, chosen by type and filled by one of the two
 * constructors.
 */
package wt.framework.tool;

/**
 * One entry of GameState's keyed save table: type 0 keeps index_int, type 1 keeps index_string.
 */
public class SaveData
{
	public int key;
	public byte type;
	public int index_int;
	public String index_string;

	public SaveData(int key, byte type, int value)
	{
		this.key = key;
		this.type = type;
		index_int = value;
	}

	public SaveData(int key, byte type, String value)
	{
		this.key = key;
		this.type = type;
		index_string = value;
	}
}
