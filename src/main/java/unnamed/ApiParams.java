package unnamed;
public class ApiParams { }
