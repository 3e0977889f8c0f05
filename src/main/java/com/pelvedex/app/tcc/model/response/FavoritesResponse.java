/*
 * Wraps a single FavoritesDTO alongside the BaseResponse fields.
 */
package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.FavoritesDTO;

public class FavoritesResponse extends BaseResponse{
		private FavoritesDTO favorites;

		public FavoritesDTO getFavorites() {
			return favorites;
		}

		public void setFavorites(FavoritesDTO favorites) {
			this.favorites = favorites;
		}

		@Override
		public String toString() {
			// Only the favorites object appears in the output, through its own toString.
			return "FavoritesResonse [favorites=" + favorites + "]";
		}
		
}
