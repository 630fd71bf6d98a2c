/*
 * Maps the weather service's response to a status code plus a DataBean with a cold-advice text and
 * a list of daily forecasts. Unlike the other responses shown, it does not extend
 * Response_Base_NoData, so status is declared here. ForecastBean is Serializable so that the list
 * can travel in an Intent. All its values, including the high and low temperatures, stay strings.
 */
package com.dortelin.huadu.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 天气接口的返回：status 为 1000 表示成功
 */
public class Response_Weather {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ganmao;//感冒提示
        private List<ForecastBean> forecast;

        public String getGanmao() {
            return ganmao;
        }

        public List<ForecastBean> getForecast() {
            return forecast;
        }

        /**
         * 一天的预报；列表经 Intent 以 Serializable 传给天气列表页
         */
        public static class ForecastBean implements Serializable {
            private String date;
            private String high;
            private String fengxiang;
            private String low;
            private String type;

            public String getDate() {
                return date;
            }

            public String getHigh() {
                return high;
            }

            public String getFengxiang() {
                return fengxiang;
            }

            public String getLow() {
                return low;
            }

            public String getType() {
                return type;
            }
        }
    }
}
