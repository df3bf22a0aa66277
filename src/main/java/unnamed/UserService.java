package unnamed;
public class UserService { }
