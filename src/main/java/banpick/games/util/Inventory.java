/*
 * Holds the verified purchases by SKU, in the order they were added; the billing helper adds each
 * one, and callers look one up by SKU or list the SKUs of one item type.
 */
package banpick.games.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The verified purchases that the user owns, by SKU. */
public class Inventory {
	private final Map<String, Purchase> mPurchases = new LinkedHashMap<>();

	void addPurchase(Purchase p) {
		// A second purchase with the same SKU replaces the first but keeps the first one's place
		// in the order.
		mPurchases.put(p.getSku(), p);
	}

	public List<String> getAllOwnedSkus(String itemType) {
		List<String> skus = new ArrayList<>();
		for (Purchase p : mPurchases.values()) {
			if (p.getItemType().equals(itemType)) {
				skus.add(p.getSku());
			}
		}
		return skus;
	}

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
