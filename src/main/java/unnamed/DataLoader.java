package unnamed;

/**
 * A page's data loader. The screens that hold one (OnlineFragment, PayMoneyActivity,
 * VipActivity) only declare it and load through their API classes.
 */
public class DataLoader {
}
