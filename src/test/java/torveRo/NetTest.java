package torveRo;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** Net logs in to a server on 127.0.0.1 over Connector's socket; the frame hands its packets to their NetConnect. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetTest {
	/**
	 * The server thread, the login callbacks and the packet handlers all add to it; with room for
	 * four, one more add throws.
	 */
	private final BlockingQueue<Object> events = new ArrayBlockingQueue<>(4);

	/** A server that checks the account, answers with reply and then sends packet (key byte + data); past its third byte, 400 ms later. */
	private ServerSocket serve(byte reply, byte[] packet) throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try (Socket s = server.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				DataOutputStream out = new DataOutputStream(s.getOutputStream());
				// The two strings are the account and password, so the first event should be
				// hero/secret.
				events.add(in.readUTF() + "/" + in.readUTF());
				out.writeByte(reply);
				out.writeShort(packet.length);
				out.write(packet, 0, Math.min(3, packet.length));
				out.flush();
				Thread.sleep(400);
				// The rest goes 400 ms after the first three bytes; for a three-byte packet
				// nothing is left to send.
				out.write(packet, Math.min(3, packet.length), Math.max(0, packet.length - 3));
				out.flush();
				// Blocks until the client closes or writes, so the socket stays open while the
				// test reads.
				in.read();
			} catch (Exception e) {
				events.add(e);
			}
		}).start();
		return server;
	}

	private Net login(ServerSocket server) {
		return new Net(new NetCreateConnect() {
			public void succeed() {
				events.add("succeed");
			}

			public void error(int errorCode) {
				events.add("error " + errorCode);
			}

			public void unbeknown(Exception e) {
				events.add(e);
			}
		}, "127.0.0.1", String.valueOf(server.getLocalPort()), "hero", "secret");
	}

	@Test
	public void loggedInNetPassesPacketsToTheirNetConnect() throws Exception {
		Host.start();
		try (ServerSocket server = serve((byte) 15, new byte[] { (byte) 255, 7, 9 })) {
			Net net = login(server);
			// The key byte is gone before the handler runs: of 255,7,9 it finds two bytes left, 7
			// and 9.
			net.addManageNet(bis -> events.add(bis.available() + ":" + bis.read() + "," + bis.read()));
			assertEquals("hero/secret", events.poll(5, TimeUnit.SECONDS));
			assertEquals("succeed", events.poll(5, TimeUnit.SECONDS));
			Object packet = null;
			// Up to 100 rounds of 20 ms with the main looper running, since the frame hands
			// packets over.
			for (int i = 0; i < 100 && packet == null; i++) {
				Host.run(20);
				packet = events.poll();
			}
			assertEquals("2:7,9", packet);
			net.close();
		}
	}

	@Test
	public void packetInTwoPiecesIsReadWhole() throws Exception {
		Host.start();
		try (ServerSocket server = serve((byte) 15, new byte[] { (byte) 255, 1, 2, 3, 4, 5 })) {
			Net net = login(server);
			// Five reads give 1..5 only if Net waits out the 400 ms gap for the whole length.
			net.addManageNet(bis -> events.add(bis.read() + "," + bis.read() + "," + bis.read() + "," + bis.read() + "," + bis.read()));
			Object packet = null;
			// Events with no comma, such as hero/secret or succeed, are passed over.
			for (int i = 0; i < 100 && !(packet instanceof String && ((String) packet).contains(",")); i++) {
				Host.run(20);
				packet = events.poll();
			}
			assertEquals("1,2,3,4,5", packet);
			net.close();
		}
	}

	@Test
	public void refusedLoginReachesError() throws Exception {
		try (ServerSocket server = serve(NetCreateConnect.PASSWORD_ERROR, new byte[0])) {
			login(server);
			assertEquals("hero/secret", events.poll(5, TimeUnit.SECONDS));
			assertEquals("error 1", events.poll(5, TimeUnit.SECONDS));
		}
	}
}
