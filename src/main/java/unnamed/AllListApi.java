package unnamed;
public class AllListApi { }
