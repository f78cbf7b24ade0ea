/*
 * Two-part holder for one payment's details: an Orders part with a total and a list of Sub_orders,
 * each a type and an amount, and a Pay_log part with pay time, channel name and an outside order
 * number. The outer object only links the two parts, and either stays null until set. All amounts
 * and times are strings.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

public class PaymentDetailInfo {
    private Orders orders;
    private Pay_log pay_log;

    public Orders getOrders() {
        return orders;
    }

    public void setOrders(Orders orders) {
        this.orders = orders;
    }

    public Pay_log getPay_log() {
        return pay_log;
    }

    public void setPay_log(Pay_log pay_log) {
        this.pay_log = pay_log;
    }

    /**
     * orders_total_amount is stored independently of sub_orders; nothing here checks that the sub
     * totals add up to it.
     */
    public static class Orders {
        private String orders_total_amount;
        /**
         * The list is stored and returned by reference, so changes the caller makes to it after
         * setSub_orders show through the getter.
         */
        private List<Sub_orders> sub_orders;

        public String getOrders_total_amount() {
            return orders_total_amount;
        }

        public void setOrders_total_amount(String orders_total_amount) {
            this.orders_total_amount = orders_total_amount;
        }

        public List<Sub_orders> getSub_orders() {
            return sub_orders;
        }

        public void setSub_orders(List<Sub_orders> sub_orders) {
            this.sub_orders = sub_orders;
        }

        public static class Sub_orders {
            private String order_type;
            private String total_amount;

            public String getOrder_type() {
                return order_type;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }
        }
    }

    /**
     * Static nested type; the three fields are set independently and any may be null.
     */
    public static class Pay_log {
        private String pay_time;
        private String channel_name;
        private String out_orders_no;

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getOut_orders_no() {
            return out_orders_no;
        }

        public void setOut_orders_no(String out_orders_no) {
            this.out_orders_no = out_orders_no;
        }
    }
}
