package main;

/**
 * The two kinds of shop. getName() gives the word written to Shops.yml as the shop's type.
 */
public enum ShopType {
	BUY("Buy"),
	SELL("Sell");
	
	private final String name;
	
	ShopType(final String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
