package menu;

import cover.Loading;

import main.GameManage;

import map.Map;

/**
 * Loading screen whose constructor starts a new thread. The thread runs map.changeMap() and, when
 * that returns, calls GameManage.foldModule(null).
 */
public class ChangeMap extends Loading {
	public ChangeMap(Map map) {
		new Thread(new ChangeMapThread(map, this)).start();
	}

	private class ChangeMapThread implements Runnable {
		private Map map;
		private ChangeMap cm;

		public ChangeMapThread(Map map, ChangeMap cm) {
			this.map = map;
			this.cm = cm;
		}

		public void run() {
			map.changeMap();
			cm.exit();
		}
	}

	public void exit() {
		GameManage.foldModule(null);
	}
}
