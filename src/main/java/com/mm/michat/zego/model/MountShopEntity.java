package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.mm.michat.personal.entity.Modeschong;

import java.util.List;

/**
 * The mount shop as the server answers it: the shop's tabs and popup, and the mounts on sale with
 * their price cards and points prices. It travels in a Bundle as its own JSON.
 */
public class MountShopEntity implements Parcelable {
    private String errno;
    private DataBean data;
    private List<ProductsBean> products;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /** The shop's tabs (one "jifen" tab pays with points) and its popup. */
    public static class DataBean {
        private List<TitleBean> title;
        private PopupBean popup;

        public List<TitleBean> getTitle() {
            return title;
        }

        public PopupBean getPopup() {
            return popup;
        }

        /** One shop tab; a points tab carries the points held and their name. */
        public static class TitleBean {
            private String key;
            private String name;
            private String money_sum;
            private String money_name;

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public String getMoney_sum() {
                return money_sum;
            }

            public String getMoney_name() {
                return money_name;
            }
        }

        /** The shop's popup: its text, its button and the page the button opens. */
        public static class PopupBean {
            private String content;
            private String buttom;
            private String url;

            public String getContent() {
                return content;
            }

            public String getButtom() {
                return buttom;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /** One mount on sale. */
    public static class ProductsBean {
        private String productid;
        private String name;
        private String label;
        private String money;
        private String url;
        private String svga_url;
        private List<PricesBean> prices;
        private List<JifenBean> jifen;

        public String getProductid() {
            return productid;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public String getMoney() {
            return money;
        }

        public String getUrl() {
            return url;
        }

        public String getSvga_url() {
            return svga_url;
        }

        /** The prices, each naming this product, as the cashier shows it. */
        public List<PricesBean> getPrices() {
            if (prices != null) for (PricesBean price : prices) price.name = name;
            return prices;
        }

        public List<JifenBean> getJifen() {
            return jifen;
        }

        /** One price card: its product's name, days of validity, money, its button and the pay modes. */
        public static class PricesBean {
            private String priceid;
            private String name;
            private String money;
            private String validity;
            private String button;
            private String modes;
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

            public String getModes() {
                return modes;
            }

            public List<Modeschong> getModeschong() {
                return modeschong;
            }
        }

        /** One points price card. */
        public static class JifenBean {
            private String priceid;
            private String money;
            private String validity;
            private String button;
            private String unit;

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

            public String getUnit() {
                return unit;
            }
        }
    }

    public MountShopEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<MountShopEntity> CREATOR = new Creator<MountShopEntity>() {
        @Override
        public MountShopEntity createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), MountShopEntity.class);
        }

        @Override
        public MountShopEntity[] newArray(int size) {
            return new MountShopEntity[size];
        }
    };
}
