package fenvafen.shared.physics.collision.solver;

/**
 * Iterative solver for a square system; runs a fixed number of sweeps with no convergence check.
 */
public class GaussSeidel
{
    private final double _relaxation;
    private final int _iterations;
    
    public GaussSeidel(double relaxation, int iterations)
    {
        _relaxation = relaxation;
        _iterations = iterations;
    }
    
    /**
     * Solves a linear system of equations with the gauss seidel algorithm (square matrix)
     */
    public double[] solve(double[] m, double[] b)
    {
        // m must be dim*dim in row-major order, so entry (i, j) is at dim*i + j.
        int dim = b.length;
        // The start guess is all zeros.
        double[] x = new double[dim];
        
        // iterate
        for (int k = 0; k < _iterations; ++k)
        {
            // setup each row -> sum += A.get(i, j) * x[j]
            for (int i = 0; i < dim; ++i)
            {
                // sum all but i
                double sum = 0;
                // x[j] for j < i already holds this sweep's new values.
                for (int j = 0; j < i; ++j)
                {
                    sum += m[(dim * i) + j] * x[j];
                }

                for (int j = i + 1; j < dim; ++j)
                {
                    sum += m[(dim * i) + j] * x[j];
                }

                // Needs a nonzero diagonal; a zero gives infinity or NaN.
                double newXi = (b[i] - sum) / m[(i * dim) + i];
                // Relaxation 1 gives plain Gauss-Seidel; for example 0.5 moves only halfway to
                // newXi.
                x[i] = x[i] + _relaxation * (newXi - x[i]);
            }
        }
        
        return x;
    }
}
