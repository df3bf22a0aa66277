package unnamed;
public class GiftApi { }
