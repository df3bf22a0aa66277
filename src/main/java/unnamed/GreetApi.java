package unnamed;
public class GreetApi { }
