/*
 * A directed graph on vertices 0 to vertexCount-1, stored as one adjacency list per vertex and
 * ordered with Kahn's algorithm. The sort counts in-degrees, queues every vertex with in-degree
 * zero, then repeatedly removes a vertex and decrements its successors' in-degrees.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Vector;

public class TopologicalGraph {

    private int vertexCount;
    private List<Integer> adjacencyLists[];

    public TopologicalGraph(int vertexCount) {
        this.vertexCount = vertexCount;
        adjacencyLists = new ArrayList[vertexCount];

        for (int i = 0; i < this.vertexCount; ++i) {
            adjacencyLists[i] = new ArrayList<>();
        }
    }

    public void addEdge(int source, int destination) {
        // Vertex indices outside 0 to vertexCount-1 throw ArrayIndexOutOfBoundsException. A
        // duplicate edge is counted twice and decremented twice, so the sort stays consistent.
        adjacencyLists[source].add(destination);
    }

    public Vector<Integer> topologicalSort() {
        int[] inDegree = new int[vertexCount];

        for (int i = 0; i < vertexCount; ++i) {
            for (int node : adjacencyLists[i]) {
                inDegree[node]++;
            }
        }

        Queue<Integer> queue = new LinkedList<>();
        for (int i = 0; i < vertexCount; ++i) {
            if (inDegree[i] == 0) {
                queue.add(i);
            }
        }

        int cnt = 0;

        Vector<Integer> topOrder = new Vector<>();
        while (!queue.isEmpty()) {
            int u = queue.poll();
            topOrder.add(u);
            for (int node : adjacencyLists[u]) {
                if (--inDegree[node] == 0) {
                    queue.add(node);
                }
            }
            cnt++;
        }

        // Vertices on a cycle never reach in-degree zero. With edges 0→1 and 1→0, cnt stays 0,
        // which is not 2, so the sort throws.
        if (cnt != vertexCount) {
            throw new IllegalStateException("Exists a cycle in the graph");
        }

        return topOrder;
    }

}
