package unnamed;
public class RoomApi { public static RoomApi getInstance() { return null; } }
