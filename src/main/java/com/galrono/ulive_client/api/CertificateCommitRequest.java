/*
 * Submits identity certification. Text fields travel in mJSONObject, converted through
 * CommonUtil2.encryptAesUrl, while up to three photo paths are stored in annotated upload fields
 * of the parameter. A photo's index in imageInfoList decides which field it fills.
 */
package com.galrono.ulive_client.api;

import android.text.TextUtils;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.ImageInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

import java.util.List;

public class CertificateCommitRequest extends DyfdHttpRequest<CertificateCommitRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/account/doCertificates";

	public CertificateCommitRequest() {
		super(URL);
	}

	public void request(String access_token, String name, int sex, int card_type_id, String legal_name, String card_no, List<ImageInfo> imageInfoList, HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("access_token", access_token);
			mJSONObject.put("name", name);
			mJSONObject.put("sex", sex);
			mJSONObject.put("legal_name", legal_name);
			mJSONObject.put("card_type_id", card_type_id);
			mJSONObject.put("card_no", card_no);

			// The param is set before the photo loop, so a failure in the loop, such as a null
			// list or a null element, still leaves the text fields set when excute runs.
			parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
			// Only local files are uploaded; positions 0..2 are front, back and hand-held photos
			for (int i = 0; i < imageInfoList.size(); i++) {
				String imagePath = imageInfoList.get(i).getFile_path();
				// Example: for a list of four where item 0 starts with "http", item 1 is a local
				// path, item 2 is empty and item 3 is local, only image_opposite is filled. Item 0
				// is skipped as remote, item 2 as empty, and item 3 has no field.
				if (!TextUtils.isEmpty(imagePath) && !imagePath.startsWith("http")) {
					if (i == 0) {
						parameter.setImage_positive(imagePath);
					} else if (i == 1) {
						parameter.setImage_opposite(imagePath);
					} else if (i == 2) {
						parameter.setImage_hold(imagePath);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		excute(mHttpListener);
	}


	/**
	 * Each photo field carries HttpReq with type Upload and a name equal to the form field, and
	 * the setters below are the only way the loop fills them.
	 */
	public static class RequestParameter extends DyfdHttpPostParameter {
		@HttpReq(httpParams = "image_positive", httpType = HttpReq.HttpType.Upload)
		private String image_positive;
		@HttpReq(httpParams = "image_opposite", httpType = HttpReq.HttpType.Upload)
		private String image_opposite;
		@HttpReq(httpParams = "image_hold", httpType = HttpReq.HttpType.Upload)
		private String image_hold;

		public RequestParameter(String str) {
			super(str);
		}

		public String getImage_positive() {
			return image_positive;
		}

		public void setImage_positive(String image_positive) {
			this.image_positive = image_positive;
		}

		public String getImage_opposite() {
			return image_opposite;
		}

		public void setImage_opposite(String image_opposite) {
			this.image_opposite = image_opposite;
		}

		public String getImage_hold() {
			return image_hold;
		}

		public void setImage_hold(String image_hold) {
			this.image_hold = image_hold;
		}
	}
}
