package unnamed;
public class UserApi { }
