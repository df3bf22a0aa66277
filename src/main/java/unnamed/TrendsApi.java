package unnamed;
public class TrendsApi { public static TrendsApi getInstance() { return null; } }
