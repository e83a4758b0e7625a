/*
 * Carries the six device strings that UtisStatistics.sendPhoneInfo encodes into its query. Each
 * field has a getter and a setter, so values can be replaced after construction and before
 * sending. The _sys value is sent under the adevice.android parameter name.
 */
package com.taltarex.homeRange.utisstatistics.ent;

public class PhoneInfoEnt {
		private String _imei;
		private String _cid;
		private String _model;
		private String _sys;
		private String _version;
		private String _type;

		/**
		 * The arguments are taken in the same order as the query parameters: imei, cid, model,
		 * sys, version, type.
		 */
		public PhoneInfoEnt(String _imei, String _cid, String _model, String _sys, String _version, String _type) {
			this._imei = _imei;
			this._cid = _cid;
			this._model = _model;
			this._sys = _sys;
			this._version = _version;
			this._type = _type;
		}

		public String get_sys() {
			return _sys;
		}

		public void set_sys(String _sys) {
			this._sys = _sys;
		}

		public String get_imei() {
			return _imei;
		}

		public void set_imei(String _imei) {
			this._imei = _imei;
		}

		public String get_cid() {
			return _cid;
		}

		public void set_cid(String _cid) {
			this._cid = _cid;
		}

		public String get_model() {
			return _model;
		}

		public void set_model(String _model) {
			this._model = _model;
		}

		public String get_version() {
			return _version;
		}

		public void set_version(String _version) {
			this._version = _version;
		}

		public String get_type() {
			return _type;
		}

		public void set_type(String _type) {
			this._type = _type;
		}
	
}
