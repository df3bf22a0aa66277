/*
 * Models an anchor's guard offer: DataBean pairs the guard products on sale with the guards the
 * user already holds. A product and each of its price cards implement Parcelable by writing their
 * whole selves as one Gson JSON string and reading that string back. Any field added is therefore
 * carried across a Bundle without extra parcel code. The outer OpenGuardEntity and DataBean are
 * not Parcelable themselves.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.mm.michat.personal.entity.Modeschong;

import java.util.List;

/** The guard products of an anchor as the server answers them, with the user's own guards. */
public class OpenGuardEntity {
    /**
     * No constructor or setter assigns it, so it is null on an object made with new.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The guard products on sale and the guards the user holds. */
    public static class DataBean {
        private List<ProductGuardInfoBean> product_guard_info;
        /**
         * A held guard names its product with product_id, while a product on sale uses productid.
         * The two keys differ in spelling.
         */
        private List<UserGuardProductBean> user_guard_product;

        public List<ProductGuardInfoBean> getProduct_guard_info() {
            return product_guard_info;
        }

        public List<UserGuardProductBean> getUser_guard_product() {
            return user_guard_product;
        }

        /**
         * One guard product with its price cards and privileges. It travels in a Bundle as its own
         * JSON.
         */
        public static class ProductGuardInfoBean implements Parcelable {
            private String productid;
            private String name;
            private String name_next;
            private List<PricesBean> prices;
            private List<ItemsBean> items;

            public String getProductid() {
                return productid;
            }

            public String getName() {
                return name;
            }

            public String getName_next() {
                return name_next;
            }

            /** The prices, each naming this product, as the cashier shows it. */
            public List<PricesBean> getPrices() {
                // The loop rewrites the cards on every read. With a product name "Gold" and two
                // cards, both cards' name becomes "Gold". PricesBean.name is private but reachable
                // here because the classes are nested. When prices is null, the loop is skipped
                // and null is returned.
                if (prices != null) for (PricesBean price : prices) price.name = name;
                return prices;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * One price card: its product's name, days of validity, money, its button and the pay modes. It travels in
             * a Bundle as its own JSON.
             */
            public static class PricesBean implements Parcelable {
                private String priceid;
                /**
                 * No getter. Only getPrices writes it, so it is null until that method has run
                 * over this card's list, and it reaches other code only through the JSON that
                 * writeToParcel builds.
                 */
                private String name;
                private String money;
                private String validity;
                private String button;
                /**
                 * Goes into the parcel's JSON together with the card, through Gson's own
                 * reflective mapping of Modeschong.
                 */
                private List<Modeschong> modeschong;

                public String getPriceid() {
                    return priceid;
                }

                public String getMoney() {
                    return money;
                }

                public String getValidity() {
                    return validity;
                }

                public String getButton() {
                    return button;
                }

                public List<Modeschong> getModeschong() {
                    return modeschong;
                }

                /**
                 * A public no-argument constructor, which Gson can use when reading a card back
                 * from its JSON.
                 */
                public PricesBean() {
                }

                @Override
                public int describeContents() {
                    // Returns 0 because the parcel holds only one string and no file descriptors.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The whole card goes out as one string, including name if getPrices has
                    // already set it. createFromParcel must read exactly that one string back.
                    dest.writeString(new Gson().toJson(this));
                }

                public static final Creator<PricesBean> CREATOR = new Creator<PricesBean>() {
                    @Override
                    public PricesBean createFromParcel(Parcel in) {
                        // Builds a new card from the string, so the receiver gets a copy, not the
                        // object that was sent.
                        return new Gson().fromJson(in.readString(), PricesBean.class);
                    }

                    @Override
                    public PricesBean[] newArray(int size) {
                        // Returns an array of nulls for the framework to fill.
                        return new PricesBean[size];
                    }
                };
            }

            /** One privilege of a guard. */
            public static class ItemsBean {
                private String item_name;
                private String logo_url;
                private String remark;
                private String privilege_detail;

                public String getItem_name() {
                    return item_name;
                }

                public String getLogo_url() {
                    return logo_url;
                }

                public String getRemark() {
                    return remark;
                }

                public String getPrivilege_detail() {
                    return privilege_detail;
                }
            }

            public ProductGuardInfoBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the product with its nested prices and items as one string. Gson writes
                // each price card inside directly, without calling that card's own writeToParcel.
                dest.writeString(new Gson().toJson(this));
            }

            public static final Creator<ProductGuardInfoBean> CREATOR = new Creator<ProductGuardInfoBean>() {
                @Override
                public ProductGuardInfoBean createFromParcel(Parcel in) {
                    // Cards come back with whatever name they held when the product was written. A
                    // card that never passed through getPrices keeps a null name until getPrices
                    // is called on the rebuilt product.
                    return new Gson().fromJson(in.readString(), ProductGuardInfoBean.class);
                }

                @Override
                public ProductGuardInfoBean[] newArray(int size) {
                    return new ProductGuardInfoBean[size];
                }
            };
        }

        /** A guard the user holds, until when. */
        public static class UserGuardProductBean {
            private String product_id;
            /**
             * The end of the guard, kept as text, so it must be parsed before any comparison with
             * a date.
             */
            private String validity;

            public String getProduct_id() {
                return product_id;
            }

            public String getValidity() {
                return validity;
            }
        }
    }
}
